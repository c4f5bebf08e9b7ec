package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

/**
 * Cancel of the password dialog: hides the keyboard and closes with passwordVerified left false.
 */
final class PasswordCancelClickListener implements View.OnClickListener {
	final PasswordDialog dialog;
	private final EditText passwordText;

	PasswordCancelClickListener(PasswordDialog dialog, EditText passwordText) {
		this.dialog = dialog;
		this.passwordText = passwordText;
	}

	@Override
	public final void onClick(View v) {
		// passwordVerified is not touched here. It stays false from the dialog constructor, which
		// counts as a failed check.
		FileHelper.hideKeyboardFromView(dialog.context, passwordText);
		dialog.dismiss();
	}
}
