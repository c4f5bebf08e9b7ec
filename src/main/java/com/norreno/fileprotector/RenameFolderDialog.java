/*
 * Shows a title-less dialog for renaming a folder, with the old name selected and the keyboard
 * raised. Its Save and editor-action listeners try File.renameTo and, when it fails or throws,
 * call renameViaShell, which uses a root shell when the app allows it. Outcomes are reported as
 * codes 0, 1 and 2 to RenameFolderHandler. AppState.renameCancelled is false while the dialog is
 * open until Cancel sets it.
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

public final class RenameFolderDialog extends Dialog {

	// Fields
	Handler handler = null;
	final Context context;

	/**
	 * Constructor
	 */
	public RenameFolderDialog(Context ctx, String parentPath, String oldName, int flag) {
		super(ctx, R.style.DialogTheme);
		// Built in the constructor so that renameViaShell and the listeners can send codes as soon
		// as the dialog exists. Toasts run on the constructing thread's looper.
		this.handler = new RenameFolderHandler(this);
		// Window features must be requested before setContentView is called.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.renamefolder);
		this.context = ctx;
		AppState.renameCancelled = false;
		EditText editText = (EditText)this.findViewById(R.id.txtFolderNameRenameFolderDialog);
		editText.setText(oldName);
		// The whole old name is selected, e.g. 0 to 6 for Photos.
		editText.setSelection(0, editText.getText().toString().length());
		FileHelper.getInstance();
		FileHelper.showKeyboardForDialog(this);
		editText.setOnEditorActionListener(new RenameFolderEditorActionListener(this, parentPath, oldName, editText, flag));
		this.findViewById(R.id.btnSaveRenameFolderDialog).setOnClickListener(new RenameFolderSaveClickListener(this, parentPath, oldName, editText, flag));
		TextView textView = (TextView)this.findViewById(R.id.btnCancelRenameFolderDialog);
		// A positive flag shows the cancelall text on the Cancel button.
		if (flag > 0) {
			textView.setText(ctx.getString(R.string.cancelall));
		}
		textView.setOnClickListener(new RenameFolderCancelClickListener(this, editText));
	}

    /**
     * Without AppState.rootExplorer or a rooted device, it only sends code 0. Otherwise it runs
     * the command in storageNames[24], writes storageNames[31], the two quoted and escaped paths
     * and storageNames[26] to its input, and waits for the exit code.
     */
    final void renameViaShell(File oldFile, File newFile, EditText editText, int flag) {
        Process process = null;
        try {
            if (!AppState.rootExplorer) {
                handler.sendEmptyMessage(0);
				return;
			}
			FileHelper.getInstance();
			if (!FileHelper.isDeviceRooted(this.context)) {
				handler.sendEmptyMessage(0);
				return;
			}
			BufferedReader error = null;
			DataOutputStream outStream = null;
            try {
                process = Runtime.getRuntime().exec(AppState.storageNames[24]);
				error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				outStream = new DataOutputStream(process.getOutputStream());
				// Each path is wrapped in double quotes after escaping, so spaces stay inside one
				// argument, e.g. "/sdcard/My Pics".
				outStream.write(new StringBuilder(String.valueOf(
						AppState.storageNames[31])).append(" \"").append(escapeForShell(oldFile.getPath())).append("\" \"")
                        .append(escapeForShell(newFile.getPath())).append("\"").append(AppState.storageNames[26]).toString().getBytes());

				outStream.flush();
				// Input is closed before waitFor so that the shell sees the end of its commands.
				outStream.close();
				// Success requires both exit code 0 and the new folder path existing afterwards.
				// Anything else sends code 0.
				if (0 == process.waitFor()) {
					if (newFile.exists()) {
						if (flag == 0) {
							AppState.filesChanged = true;
							FileHelper.getInstance();
							FileHelper.hideKeyboardFromView(this.context, editText);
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
				// Cleanup runs whether the method returned normally or through the catch.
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
        // The backslash goes first. Escaping quote, dollar or backtick first would have those
        // added backslashes doubled by the later pass.
        return path.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
    }
}
