/*
 * Shows the toast for each validation failure code from the password dialog's listeners: 0 for a
 * blank password, 1 for a missing confirmation, 2 for a mismatch. Any other code is ignored.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class EncryptPasswordHandler extends Handler {
	// attributes
	final EncryptPasswordDialog dialog;
	
	EncryptPasswordHandler(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message message) {
		try {
			switch (message.what) {
				case 0:
					FileHelper.getInstance();
					ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.passwordcannotblank));
					break;
				case 1:
					FileHelper.getInstance();
					ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.inputconfirmpassword));
					break;
				case 2:
					FileHelper.getInstance();
					ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.passwordnotmatch));
					break;
			}
		} catch (Exception ex) {
		}
	}
}
