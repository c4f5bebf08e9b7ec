/*
 * Encrypt button handler. It validates the two password fields and, when they match, publishes the
 * password through AppState and closes the dialog. Its checks mirror the keyboard action listener
 * on the confirm field, so both ways of submitting behave the same.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

final class EncryptClickListener implements View.OnClickListener {
	// attributes
	final EncryptPasswordDialog dialog;
	private final EditText passwordInput;
	private final EditText confirmInput;
	
	EncryptClickListener(EncryptPasswordDialog dialog, EditText passwordInput, EditText confirmInput) {
		this.dialog = dialog;
		this.passwordInput = passwordInput;
		this.confirmInput = confirmInput;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			// Because of trimming, a password of only spaces counts as blank, and surrounding
			// spaces are dropped from the stored password.
			String password = passwordInput.getText().toString().trim();
			String confirmPassword = confirmInput.getText().toString().trim();
			if (password.length() > 0) {
				if (confirmPassword.length() > 0) {
					if (password.equals(confirmPassword)) {
						AppState.encryptPasswordAccepted = true;
						AppState.cryptPassword = password;
						dialog.dismiss();
					} else {
						// Codes 0, 1 and 2 choose the toast that EncryptPasswordHandler shows.
						dialog.handler.sendEmptyMessage(2);
					}
				} else {
					dialog.handler.sendEmptyMessage(1);
				}
			} else {
				dialog.handler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
		}
	}
}
