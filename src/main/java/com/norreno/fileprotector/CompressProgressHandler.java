/*
 * Applies the progress dialog's updates on the thread that created the dialog, reading the fields
 * the worker set before each post.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class CompressProgressHandler extends Handler {
    final CompressProgressDialog dialog;

    CompressProgressHandler(CompressProgressDialog dialog0) {
        super();
        dialog = dialog0;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                // Progress and max both count bytes of the current file, so the bar fills once per
                // file.
                case 0: {
                    dialog.progressBar.setProgress((int)dialog.bytesDone);
                    dialog.updatePercent();
                    dialog.updateSizeText();
                    break;
                }
                case 6: {
                    dialog.progressBar.setMax((int)dialog.bytesTotal);
                    dialog.fileNameView.setText(" " + dialog.currentName);
                    break;
                }
                case 7: {
                    dialog.updateCountText();
                    break;
                }
                // Completion marks the file list as changed and closes the dialog.
                case 1: {
                    AppState.filesChanged = true;
                    dialog.dismiss();
                    break;
                }
                // This case does not close the dialog; writeZip's own error path does that.
                case 2: {
                    FileHelper.getInstance();
                    ThrottledToast.showToast(dialog.context, dialog.errorMessage);
                }
            }
        } catch (Exception ex) {
        }
    }
}
