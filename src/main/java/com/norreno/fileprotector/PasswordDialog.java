package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

/**
 * Asks for the protection password. A match sets AppState.passwordVerified and closes; any other way
 * out leaves it false. fromSettings is false for the unlock at start, where closing the dialog
 * ends the app, so only the settings check may be closed by a touch outside.
 */
public final class PasswordDialog extends Dialog {
	final Context context;

	public PasswordDialog(Context context, boolean fromSettings) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password);
		this.context = context;
		// Reset for every new dialog, so an earlier success never carries over.
		AppState.passwordVerified = false;
		// True only for the settings check. A touch outside then closes the dialog unverified.
		setCanceledOnTouchOutside(fromSettings);

		EditText passwordText = (EditText) findViewById(R.id.txtPasswordPasswordDialog);
		// The keyboard is shown at once, so the password can be typed without a tap.
		FileHelper.showKeyboardForDialog(this);

		findViewById(R.id.btnOKPasswordDialog).setOnClickListener(new PasswordOkClickListener(this, passwordText));
		findViewById(R.id.btnCancelPasswordDialog).setOnClickListener(new PasswordCancelClickListener(this, passwordText));
	}
}
