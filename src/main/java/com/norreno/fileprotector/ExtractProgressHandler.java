/*
 * Applies ExtractTask's codes on the dialog's thread, reading the fields the task left in the
 * dialog: 0 per chunk, 6 per entry, 7 for the counter, 2 for an error toast and 1 to set
 * filesChanged and dismiss.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ExtractProgressHandler extends Handler {
	final ExtractProgressDialog dialog;

	ExtractProgressHandler(ExtractProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0: {
				// update progress
				dialog.progressBar.setProgress((int)dialog.bytesDone);
				dialog.updatePercent();
				dialog.updateSizeText();
				break;
			}

			case 1: {
				// finish decompress
				AppState.filesChanged = true;
				dialog.dismiss();
				break;
			}

			case 2: {
				// error
				ThrottledToast.showToast(dialog.context, dialog.errorMessage);
				break;
			}

			case 6: {
				// set progress maximum
				dialog.progressBar.setMax((int)dialog.totalBytes);
				// Only the last segment of the entry name is shown, so "docs/a.txt" shows "
				// a.txt".
				dialog.titleText.setText(" " + new File(dialog.currentFileName).getName());
				break;
			}

			case 7: {
				// update progress label
				dialog.updateProgressLabel();
				break;
			}
			}
		} catch (Exception ex) {
		}
	}
}
