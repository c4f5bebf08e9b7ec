/*
 * Password-entry dialog for encryption, with two fields, Encrypt and Cancel buttons, and a row
 * that opens the algorithm picker. Submitting by button or by keyboard action goes through
 * listeners that validate the fields and report failures as codes to the handler. The algorithm
 * label is filled from AppState.encryptionAlgorithm here and refreshed when the picker closes.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

/**
 * On success the password is left in AppState.cryptPassword with encryptPasswordAccepted set to true; every
 * other way out sets it to false.
 */
public final class EncryptPasswordDialog extends Dialog {
	// attributes
	Context context;
	/**
	 * Created as a field initializer, so the handler binds to the thread that builds the dialog.
	 */
	Handler handler = new EncryptPasswordHandler(this);
	private EditText passwordInput;
	private EditText confirmInput;
	TextView algorithmText;
	
	public EncryptPasswordDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.encryptpassword);
		passwordInput = (EditText)findViewById(R.id.txtPasswordEncryptDialog);
		confirmInput = (EditText)findViewById(R.id.txtConfirmPasswordEncryptDialog);
		// Only the confirm field gets the editor listener, so the keyboard action submits only
		// from the second field.
		confirmInput.setOnEditorActionListener(new ConfirmEditorActionListener(this, passwordInput, confirmInput));
		findViewById(R.id.btnEncryptEncryptDialog).setOnClickListener(new EncryptClickListener(this, passwordInput, confirmInput));
		findViewById(R.id.btnCancelEncryptDialog).setOnClickListener(new EncryptCancelListener(this));
		findViewById(R.id.relativeSpinnerEncryptDialog).setOnClickListener(new AlgorithmSpinnerListener(this));
		algorithmText = (TextView)findViewById(R.id.tvEncryptionAlgorithmEncryptDialog);
		algorithmText.setText(algorithmName(AppState.encryptionAlgorithm));
	}
	
	/**
	 * Maps a stored algorithm number to its label; any number outside 1 to 4, such as 0, falls
	 * back to the selection prompt string.
	 */
	final String algorithmName(int index) {
		String algorithm = context.getString(R.string.encrypt_seletion);
		switch (index) {
			case 1:
				algorithm = context.getString(R.string.encrypt_partially);
				break;
			case 2:
				algorithm = context.getString(R.string.encrypt_rc4_40bit);
				break;
			case 3:
				algorithm = context.getString(R.string.encrypt_aes_128dit);
				break;
			case 4:
				algorithm = context.getString(R.string.encrypt_aes_256bit);
				break;
		}
		return algorithm;
	}
	
	@Override
	public final void dismiss() {
		// dismiss is overridden, so every way of closing the dialog hides the keyboard for both
		// fields first.
		FileHelper.getInstance().hideKeyboardFromView(context, passwordInput);
		FileHelper.getInstance().hideKeyboardFromView(context, confirmInput);
		super.dismiss();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key counts as a cancel; the repeat check clears the flag only on the first
		// event of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AppState.encryptPasswordAccepted = false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
