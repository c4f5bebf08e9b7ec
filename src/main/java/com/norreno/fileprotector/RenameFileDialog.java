/*
 * Shows a title-less dialog for renaming one file, filled with the old name and with the keyboard
 * raised. Save and the keyboard's done key get listeners with the same parent path, old name and
 * flag, so both try File.renameTo first and call renameViaShell here when it fails or throws.
 * Errors reach the user only as codes sent to RenameFileHandler, which shows toasts.
 * AppState.renameCancelled is cleared on open and set again only by Cancel.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RenameFileDialog extends Dialog {

	// Fields
	Handler handler = null;
	final Context context;

	/**
	 * Constructor
	 */
	public RenameFileDialog(Context ctx, String parentPath, String oldName, int flag) {
		super(ctx, R.style.DialogTheme);
		// A Handler built without a looper argument binds to the looper of the thread that builds
		// it, so the toasts for codes sent from renameViaShell and the listeners run on that
		// thread.
		this.handler = new RenameFileHandler(this);
		// Must come before setContentView, because the platform rejects window feature requests
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.renamefile);
		this.context = ctx;
		AppState.renameCancelled = false;
		EditText editText = (EditText)this.findViewById(R.id.txtFileNameRenameFileDialog);
		editText.setText(oldName);
		// Selects the whole name, e.g. 0 to 9 for notes.txt, so the first keystroke replaces it.
		editText.setSelection(0, editText.getText().toString().length());
		FileHelper.getInstance();
		FileHelper.showKeyboardForDialog(this);
		editText.setOnEditorActionListener(new RenameFileEditorActionListener(this, parentPath, oldName, editText, flag));
		this.findViewById(R.id.btnSaveRenameFileDialog).setOnClickListener(new RenameFileSaveClickListener(this, parentPath, oldName, editText, flag));
		TextView tvTemp = (TextView)this.findViewById(R.id.btnCancelRenameFileDialog);
		// With flag 0 the layout's own Cancel label stays.
		if (flag > 0) {
			tvTemp.setText(ctx.getString(R.string.cancelall));
		}
		tvTemp.setOnClickListener(new RenameFileCancelClickListener(this, editText));
	}

    /**
     * Used only when renameTo failed or threw. It needs AppState.rootExplorer set and FileHelper
     * to report the device rooted, or it sends code 0 for the error toast. It starts the command
     * held in storageNames[24], writes storageNames[31], both escaped paths in double quotes and
     * storageNames[26] to its input, then blocks in waitFor until it exits.
     */
    final void renameViaShell(File fileOriginal, File fileNewName, EditText txtFileName, int flag) {
        Process process = null;
        try {
            if (!AppState.rootExplorer) {
                this.handler.sendEmptyMessage(0);
                return;
            }
            FileHelper.getInstance();
            if (!FileHelper.isDeviceRooted(this.context)) {
                this.handler.sendEmptyMessage(0);
                return;
            }
            BufferedReader error = null;
            DataOutputStream outStream = null;
            try {
                // Any exception from here on shows the error toast and returns.
                process = Runtime.getRuntime().exec(AppState.storageNames[24]);
                error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                outStream = new DataOutputStream(process.getOutputStream());
                // Example: renaming /sdcard/a$b to /sdcard/c writes the paths as "/sdcard/a\$b"
                // "/sdcard/c", so the shell keeps the dollar sign literal.
                outStream.write(new StringBuilder(String.valueOf(
                        AppState.storageNames[31])).append(" \"").append(escapeForShell(fileOriginal.getPath())).append("\" \"")
                        .append(escapeForShell(fileNewName.getPath())).append("\"").append(AppState.storageNames[26]).toString().getBytes());
                outStream.flush();
                // Closing the input ends the command stream, so the process can exit before
                // waitFor.
                outStream.close();
                // Exit code 0 alone does not count as success; the new path must also exist, and
                // every other outcome sends code 0.
                if (0 == process.waitFor()) {
                    if (fileNewName.exists()) {
                        // Flag 0 means a single rename, so only then is the keyboard hidden and
                        // filesChanged set.
                        if (flag == 0) {
                            AppState.filesChanged = true;
                            FileHelper.getInstance();
                            FileHelper.hideKeyboardFromView(this.context, txtFileName);
                        }
                        this.dismiss();
                        return;
                    }
                    this.handler.sendEmptyMessage(0);
                    return;
                }
                this.handler.sendEmptyMessage(0);
                return;
            } catch (Exception ex) {
                this.handler.sendEmptyMessage(0);
                return;
            } finally {
                // Cleanup runs on every return path, and an IOException from closing is ignored.
                try {
                    process.destroy();
                    if (error != null) {
                        error.close();
                    }
                    if (outStream != null) {
                        outStream.close();
                        process.destroy();
                    }
                } catch (IOException e) {
                }
            }
        } catch (Exception e2) {
        }
    }

    // Escapes the characters that stay special inside double quotes in a shell command
    private static String escapeForShell(String path) {
        // Backslashes are doubled first so the backslashes added later are not doubled again: a"b
        // becomes a\"b, while the other order would give a\\"b, which ends the quoted string.
        return path.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
    }
}
