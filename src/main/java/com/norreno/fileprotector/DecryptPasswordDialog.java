/*
 * Prompts for a decryption password and reports the result through AppState. The OK button and the
 * keyboard's done, search or enter all call submitPassword; the cancel button and back clear
 * decryptPasswordAccepted. The dismiss override hides the soft keyboard before closing. Unlike the
 * progress dialogs, this one stays cancelable.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

// Asks the user for a decryption password
public final class DecryptPasswordDialog extends Dialog {

	Context context = null;

	EditText passwordField;

	/**
	 * Used only to show the blank-password toast, code 0.
	 */
	Handler handler = new DecryptPasswordHandler(this);

	public DecryptPasswordDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.decryptpassword);

		passwordField = (EditText) findViewById(R.id.txtPasswordDecryptDialog);
		passwordField.setOnEditorActionListener(new DecryptPasswordEditorActionListener(this));

		View decryptButton = findViewById(R.id.btnDecryptDecryptDialog);
		decryptButton.setOnClickListener(new DecryptOkClickListener(this));

		View cancelButton = findViewById(R.id.btnCancelDecryptDialog);
		cancelButton.setOnClickListener(new DecryptCancelClickListener(this));
	}

	/**
	 * The trimmed password is stored in AppState.cryptPassword, and decryptPasswordAccepted is set to
	 * true. A blank value instead shows a toast and keeps the dialog open.
	 */
	void submitPassword() {
		try {
			String password = passwordField.getText().toString().trim();
			// Whitespace-only input trims to empty and counts as blank, so "  " shows the toast,
			// while " pw " is stored as "pw".
			if (password.length() > 0) {
				AppState.decryptPasswordAccepted = true;
				AppState.cryptPassword = password;
				this.dismiss();
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public final void dismiss() {
		// Runs for OK and cancel alike, since both close through this method.
		FileHelper.getInstance().hideKeyboardFromView(context, passwordField);
		super.dismiss();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first back event clears the flag; repeats are ignored, and the default
			// handling then cancels the dialog.
			if (event.getRepeatCount() == 0) {
				AppState.decryptPasswordAccepted = false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
