/*
 * Validates the two password fields and, only when both are filled and equal, stores the password
 * encrypted, sets AppState.passwordSaved and closes. Cancel or any other exit leaves the flag
 * false, so once the dialog closes the flag tells whether a password was set.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Sets the app password: AppState.passwordSaved starts as false and turns true only once a password is
 * saved, then the dialog closes.
 */
public final class PasswordSetupDialog extends Dialog {
	// attributes
	Context context;
	private EditText passwordInput;
	private EditText confirmInput;

	public PasswordSetupDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordsetup);
		// Reset here so that a true value left by an earlier dialog is not read as a success.
		AppState.passwordSaved = false;
		passwordInput = (EditText)findViewById(R.id.txtPasswordPasswordSetupDialog);
		confirmInput = (EditText)findViewById(R.id.txtConfirmPasswordPasswordSetupDialog);
		findViewById(R.id.btnOKPasswordSetupDialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				savePassword();
			}
		});
		findViewById(R.id.btnCancelPasswordSetupDialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	final void savePassword() {
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmInput.getText().toString();
		FileHelper.getInstance();
		// Checks run in this order: empty password, empty confirmation, mismatch. Each failure
		// shows one toast and keeps the dialog open; "abc" with "abd" passes the first two checks
		// and shows passwordnotmatch.
		if (password.length() <= 0) {
			ThrottledToast.showToast(context, context.getString(R.string.passwordcannotblank));
		} else if (confirmPassword.length() <= 0) {
			ThrottledToast.showToast(context, context.getString(R.string.inputconfirmpassword));
		} else if (!password.equals(confirmPassword)) {
			ThrottledToast.showToast(context, context.getString(R.string.passwordnotmatch));
		} else {
			// Stored under the same key that PasswordOkClickListener reads back with
			// readEncryptedLine.
			FileHelper.getInstance().saveEncryptedFile(context, context.getString(R.string.passwordprotect), password);
			AppState.passwordSaved = true;
			dismiss();
		}
	}
}
