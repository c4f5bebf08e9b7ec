package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Lets the keyboard action submit the form with the same checks as the Encrypt button.
 */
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
			// 6 and 3 are EditorInfo IME_ACTION_DONE and IME_ACTION_SEARCH, and 66 is
			// KEYCODE_ENTER, taken on its key down (action 0) only; event can be null, and the
			// outer catch then returns false.
			if (actionId == 6 || actionId == 3 || (event.getKeyCode() == 66 && event.getAction() == 0)) {
				try {
					// Both fields are trimmed, so input made only of spaces counts as blank.
					String password = passwordInput.getText().toString().trim();
					String confirmPassword = confirmInput.getText().toString().trim();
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
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}
}
