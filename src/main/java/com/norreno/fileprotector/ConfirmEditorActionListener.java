/*
 * Lets the keyboard's done, search or Enter action on the confirm field submit the password form
 * with the same checks as the Encrypt button. Both fields are trimmed, and each must be nonblank,
 * and they must be equal. A match stores the password in AppState and closes the dialog. Each
 * failure sends a code to the dialog's handler, which shows the matching toast.
 */
package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class ConfirmEditorActionListener implements TextView.OnEditorActionListener {
	// attributes
	final EncryptPasswordDialog dialog;
	private final EditText passwordInput;
	private final EditText confirmInput;
	
	ConfirmEditorActionListener(EncryptPasswordDialog dialog, EditText passwordInput, EditText confirmInput) {
		this.dialog = dialog;
		this.passwordInput = passwordInput;
		this.confirmInput = confirmInput;
	}
	
	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		try {
			// Enter is taken on its key down only; event can be null, and the outer catch then
			// returns false.
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
				try {
					String password = passwordInput.getText().toString().trim();
					String confirmPassword = confirmInput.getText().toString().trim();
					// Checks run in a fixed order. A blank password gives code 0 even when the
					// confirmation is also blank, a blank confirmation gives 1, and a mismatch
					// gives 2.
					if (password.length() > 0) {
						if (confirmPassword.length() > 0) {
							if (password.equals(confirmPassword)) {
								AppState.encryptPasswordAccepted = true;
								AppState.cryptPassword = password;
								dialog.dismiss();
							} else {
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
				// Returns true, consuming the action, even when validation failed or threw.
				return true;
			}
		} catch (Exception ex) {
		}
		// Other editor actions are not consumed and get the default handling.
		return false;
	}
}
