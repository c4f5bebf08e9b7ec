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
 * Custom dialog used to create new file.
 *
 */
public final class NewFileDialog extends Dialog {

  /**
   * Dialog handler.
   */
  Handler handler = new NewFileMessageHandler(this);

  /**
   * Application context.
   */
  final Context context;

  /**
   * Default constructor.
   * @param context Application context
   * @param path    Current directory path
   */
  public NewFileDialog(final Context context, final String path) {

    // Apply dialog theme
    super(context, R.style.DialogTheme);
    // requestWindowFeature must come before setContentView, and the views are looked up only after
    // the layout is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.newfile);
    this.context = context;

    // Get input text
    final EditText text = (EditText) this.findViewById(R.id.txtFileNameNewFileDialog);
    // Prefills a default name and selects it all, so typing replaces it.
    text.setText(context.getString(R.string.file));

    // Select text
    text.setSelection(0, text.getText().toString().length());

    // Set dialog resize
    FileHelper.getInstance().showKeyboardForDialog(this);

    // Assign editor OnAction listener
    text.setOnEditorActionListener(new NewFileEditorActionListener(this, path, text));

    // Assign button OnClick listeners
    this.findViewById(R.id.btnOKNewFileDialog).setOnClickListener(new NewFileOkClickListener(this, path, text));
    // Cancel hides the keyboard before dismissing so it does not stay open over the screen.
    this.findViewById(R.id.btnCancelNewFileDialog).setOnClickListener(new NewFileCancelClickListener(this, text));

  }

  /**
   * Fallback used when a plain createNewFile fails: on rooted devices with the root option on, it
   * runs a shell command on the path. Outcomes go to the handler as code 0 on any failure; on
   * success the dialog closes. All exceptions are swallowed.
   */
  final void createFileWithShell(final File file, final EditText text) {

    try {

      Process process = null;
      BufferedReader reader = null;
      DataOutputStream stream = null;

      try {

        // Check root option and if device is not rooted
        if (AppState.rootExplorer == false || FileHelper.getInstance().isDeviceRooted(this.context) == false) {

          // Could not create file with shell
          this.handler.sendEmptyMessage(0);
          // Without the root option or a rooted device, no shell is started and the user only sees
          // the error toast.
          return;

        }

        // Start console and set error stream
        process = Runtime.getRuntime().exec(AppState.storageNames[24]);
        // The error stream is wrapped but never read; it is still closed in the finally block.
        reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

        // Escape characters that keep a special meaning inside double quotes
        final String quotedPath = file.getPath().replaceAll("([\\\\\"$`])", "\\\\$1");

        // Output streams to write
        stream = new DataOutputStream(process.getOutputStream());
        // The path is wrapped in double quotes after escaping backslash, quote, dollar and
        // backtick, so names with spaces or those characters reach the shell as one literal
        // argument.
        stream.write(new StringBuilder(String.valueOf(AppState.storageNames[42])).append(" \"").append(quotedPath).append("\"").append(AppState.storageNames[26]).toString().getBytes());
        stream.flush();
        // Closing stdin lets the shell reach end of input and exit, so waitFor can return.
        stream.close();

        // Wait for the process to finish
        if (process.waitFor() != 0) {

          // Could not create file with shell
          this.handler.sendEmptyMessage(0);
          // A non-zero exit code counts as failure even if the file appeared.
          return;

        }

        // Check if file exists
        if (file.exists()) {

          // Run root operation on created file
          FileHelper.getInstance().applyDefaultPermissions(this.context, file.getPath());

          // Set running flag
          AppState.filesChanged = true;

          // Hide keyboard from view
          FileHelper.getInstance().hideKeyboardFromView(this.context, text);

          // Dismiss dialog
          this.dismiss();

        } else {

          // Could not create file with shell
          this.handler.sendEmptyMessage(0);

        }

      } catch (Exception e) {
        this.handler.sendEmptyMessage(0);
      } finally {

        // Kill process
        if (process != null) {
          // destroy may run twice, here and in the inner finally; repeated calls are harmless.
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
            // Repeats the destroy so the process is killed even if closing a stream threw.
            process.destroy();
          }

        }

      }

    } catch (Exception e) {}

  }

}
