package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Custom dialog used to create new folder.
 *
 */
public final class NewFolderDialog extends Dialog {

  /**
   * Dialog handler.
   */
  Handler handler = new NewFolderMessageHandler(this);

  /**
   * Application context.
   */
  final Context context;

  /**
   * Default constructor.
   * @param context Application context
   * @param path    Current directory path
   */
  public NewFolderDialog(final Context context, final String path) {

    // Apply dialog theme
    super(context, R.style.DialogTheme);
    // requestWindowFeature must come before setContentView; the views are looked up after the
    // layout is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.newfolder);
    this.context = context;

    // Get input text
    final EditText text = (EditText) this.findViewById(R.id.txtFolderNameNewFolderDialog);
    // Prefills a default folder name and selects it so the first keystroke replaces it.
    text.setText(context.getString(R.string.folder));

    // Select text
    text.setSelection(0, text.getText().toString().length());

    // Set dialog resize
    FileHelper.getInstance().showKeyboardForDialog(this);

    // Assign editor OnAction listener
    text.setOnEditorActionListener(new NewFolderEditorActionListener(this, path, text));

    // Assign button OnClick listeners
    this.findViewById(R.id.btnOKNewFolderDialog).setOnClickListener(new NewFolderOkClickListener(this, path, text));
    // Cancel hides the keyboard before dismissing.
    this.findViewById(R.id.btnCancelNewFolderDialog).setOnClickListener(new NewFolderCancelClickListener(this, text));

  }

  /**
   * Shell fallback for mkdir failures. It runs only with the root option on and a rooted device,
   * reports failure as code 0, and swallows every exception.
   */
  final void createFolderWithShell(final File file, final EditText text) {

    try {

      Process process = null;
      BufferedReader reader = null;
      DataOutputStream stream = null;

      try {

        // Check root option and if device is not rooted
        if (AppState.rootExplorer == false || FileHelper.getInstance().isDeviceRooted(this.context) == false) {

          // Could not create folder with shell
          this.handler.sendEmptyMessage(0);
          // Root is not available, so only the error toast is shown and no shell is started.
          return;

        }

        // Start console and set error stream
        process = Runtime.getRuntime().exec(AppState.storageNames[24]);
        // The error stream is not read; it is only closed later.
        reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

        // Escape characters that keep a special meaning inside double quotes
        final String quotedPath = file.getPath().replaceAll("([\\\\\"$`])", "\\\\$1");

        // Output streams to write
        stream = new DataOutputStream(process.getOutputStream());
        // Same quoting as for files: the escaped path sits inside double quotes so spaces and
        // special characters stay one literal argument. The command comes from index 41.
        stream.write(new StringBuilder(String.valueOf(AppState.storageNames[41])).append(" \"").append(quotedPath).append("\"").append(AppState.storageNames[26]).toString().getBytes());
        stream.flush();
        // Closing stdin lets the shell finish so waitFor returns.
        stream.close();

        // Wait for the process to finish
        if (process.waitFor() != 0) {

          // Could not create folder with shell
          this.handler.sendEmptyMessage(0);
          // Any non-zero exit code is a failure regardless of what is on disk.
          return;

        }

        // Check if folder exists
        if (file.exists()) {

          // Run root operation on created folder
          FileHelper.getInstance().applyDefaultPermissions(this.context, file.getPath());

          // Set running flag
          AppState.filesChanged = true;

          // Hide keyboard from view
          FileHelper.getInstance().hideKeyboardFromView(this.context, text);

          // Dismiss dialog
          this.dismiss();

        } else {

          // Could not create folder with shell
          this.handler.sendEmptyMessage(0);

        }

      } catch (Exception e) {
        this.handler.sendEmptyMessage(0);
      } finally {

        // Kill process
        if (process != null) {
          // Destroy here and again in the inner finally ensures the kill even if a close throws.
          process.destroy();
        }

        try {

          // Close streams
          if (reader != null) {
            reader.close();
          }

          if (stream != null) {
            stream.close();
          }

        } catch (IOException e) {} finally {

          // Kill process
          if (process != null) {
            // Second destroy, reached even if a close threw an IOException.
            process.destroy();
          }

        }

      }

    } catch (Exception e) {}

  }

}
