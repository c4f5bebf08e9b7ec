/*
 * Maps the rename codes from RenameFolderDialog and its listeners to toasts with folder messages:
 * 0 for failure, 1 for a missing name and 2 for a folder that already exists.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class RenameFolderHandler extends Handler {

	// Fields
	final RenameFolderDialog dialog;

	// Constructors
	RenameFolderHandler(RenameFolderDialog dlgThis) {
		this.dialog = dlgThis;
	}

	/**
	 * Overrides Handler's handleMessage method
	 */
	@Override
	public final void handleMessage(Message msg) {
		try {
			// Unknown codes are ignored, and any exception from showing a toast is swallowed.
			switch (msg.what) {
			case 0:
				FileHelper.getInstance();
				ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.errorrenamefolder));
				break;
			case 1:
				FileHelper.getInstance();
				ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.newfoldermsg));
				break;
			case 2:
				FileHelper.getInstance();
				ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.folderexist));
				break;
			}
		} catch (Exception e) {
		}
	}
}
