package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

/**
 * OK of the password dialog: compares the input with the stored password; a match sets
 * AppState.passwordVerified and closes, a mismatch shows a toast and keeps the dialog open.
 */
final class PasswordOkClickListener implements View.OnClickListener {
	final PasswordDialog dialog;
	private final EditText passwordText;

	PasswordOkClickListener(PasswordDialog dialog, EditText passwordText) {
		this.dialog = dialog;
		this.passwordText = passwordText;
	}

	@Override
	public final void onClick(View v) {
		// The stored password is read on every tap, so a newly saved one applies at once.
		String stored = FileHelper.getInstance().readEncryptedLine(dialog.context, dialog.context.getString(R.string.passwordprotect));
		// Exact, case-sensitive compare. After a mismatch the dialog stays open for another try.
		if (!passwordText.getText().toString().equals(stored)) {
			ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.passwordincorrect));
			return;
		}
		// Set before dismiss, because the dismiss listener reads it.
		AppState.passwordVerified = true;
		FileHelper.hideKeyboardFromView(dialog.context, passwordText);
		dialog.dismiss();
	}
}
