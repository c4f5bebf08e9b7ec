/*
 * Cancel button of the password dialog. It marks the password as not accepted, then closes the
 * dialog, leaving AppState.cryptPassword as it was.
 */
package com.norreno.fileprotector;

import android.view.View;

final class EncryptCancelListener implements View.OnClickListener {
	// attributes
	final EncryptPasswordDialog dialog;
	
	EncryptCancelListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		AppState.encryptPasswordAccepted = false;
		dialog.dismiss();
	}
}
