/*
 * Runs on the dialog's thread and turns the codes sent by the counting and deleting workers into
 * UI updates. Code 0 updates progress and 1 finishes. Codes 2 to 5 show error toasts, and 6 starts
 * deletion once counting is done.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Vector;

final class DeleteProgressHandler extends Handler {
	// attributes
	final DeleteProgressDialog dialog;
	
	DeleteProgressHandler(DeleteProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message message) {
		try {
			switch (message.what) {
				case 0:
					// Reads the shared counters when the message is handled, so several queued 0
					// messages can all show the same, latest value.
					dialog.progressBar.setProgress(AppState.progressDone);
					dialog.deletingLabel.setText(dialog.context.getString(R.string.deleting) + " " + dialog.currentFileName);
					dialog.updateProgressText();
					dialog.updatePercent();
					break;
				case 1:
					// finished
					AppState.filesChanged = true;
					dialog.dismiss();
					break;
				case 2:
					FileHelper.getInstance();
					// Message 2 shows the text deleteAsRoot read from the process's error stream,
					// with no prefix.
					ThrottledToast.showToast(dialog.context, dialog.errorPath);
					break;
				case 3:
					FileHelper.getInstance();
					ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.unabledelete) + " (" + dialog.errorPath + ")");
					break;
				case 4:
					FileHelper.getInstance();
					ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.dirnotfound) + " (" + dialog.errorPath + ")");
					break;
				case 5:
					FileHelper.getInstance();
					ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.cannotaccessdir2) + " (" + dialog.errorPath + ")");
					break;
				case 6:
					try {
						// counting done, start deleting
						dialog.findViewById(R.id.pbLoadingDeleteProgressDialog).setVisibility(View.GONE);
						// Copies the list so deletion iterates its own Vector rather than the one
						// CountFilesTask sent.
						Vector files = new Vector((Vector)message.obj);
						dialog.updateProgressText();
						dialog.updatePercent();
						dialog.progressBar.setVisibility(View.VISIBLE);
						// The max comes from the finished count, so progressDone maps straight
						// onto the bar; the delete thread starts only after the bar is set up.
						dialog.progressBar.setMax(AppState.progressTotal);
						new Thread(new DeleteFilesTask(dialog, files)).start();
					} catch (Exception ex) {
						
					}
					break;
			}
		} catch (RuntimeException ex) {
		} catch (Exception e) {
		}
	}
}
