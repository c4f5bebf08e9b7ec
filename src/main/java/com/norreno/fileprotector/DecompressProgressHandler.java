/*
 * Runs on the dialog's thread and turns the worker's message codes into view updates, reading the
 * values the worker left in the dialog's fields. Code 1 also sets AppState.filesChanged, and any
 * exception while updating is swallowed.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class DecompressProgressHandler extends Handler {
	final DecompressProgressDialog dialog;


	DecompressProgressHandler(DecompressProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0: {
				// update progress
				dialog.progressBar.setProgress((int) dialog.bytesDone);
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
				ThrottledToast.showToast(dialog.context,
						dialog.errorMessage);
				break;
			}

			case 6: {
				// set progress maximum
				dialog.progressBar.setMax((int) dialog.totalBytes);
				dialog.titleText.setText(" " + dialog.currentFileName);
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
