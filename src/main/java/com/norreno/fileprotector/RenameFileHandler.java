/*
 * Turns the codes sent by RenameFileDialog and its listeners into toasts: 0 for a failed rename, 1
 * for an empty name and 2 for a name that already exists.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class RenameFileHandler extends Handler {

	// Fields
	final RenameFileDialog dialog;

	// Constructors
	RenameFileHandler(RenameFileDialog dlgThis) {
		this.dialog = dlgThis;
	}

	/**
	 * Overrides Handler's handleMessage method
	 */
	@Override
	public final void handleMessage(Message msg) {
		try {
			// Other codes do nothing, and because ThrottledToast is used, the same message is not
			// shown again within its time window.
			switch (msg.what) {
			case 0:
				FileHelper.getInstance();
				ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.errorrenamefile));
				break;
			case 1:
				FileHelper.getInstance();
				ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.newfilemsg));
				break;
			case 2:
				FileHelper.getInstance();
				ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.fileexist));
				break;
			}
		} catch (Exception e) {
		}
	}
}
