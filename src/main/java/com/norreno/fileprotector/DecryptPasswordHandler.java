/*
 * Shows, on the dialog's thread, the toast saying the password cannot be blank; code 0 is the only
 * code handled, and errors are swallowed.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class DecryptPasswordHandler extends Handler {
	final DecryptPasswordDialog dialog;

	DecryptPasswordHandler(DecryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0: {
				// cannot blank error message
				ThrottledToast.showToast(dialog.context,
						dialog.context.getString(R.string.passwordcannotblank));
				break;
			}
			}
		} catch (Exception ex) {
		}
	}
}
