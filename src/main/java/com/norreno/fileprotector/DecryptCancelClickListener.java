/*
 * Anything reading AppState after the prompt closes sees decryptPasswordAccepted as false; the
 * dialog's dismiss override also hides the keyboard.
 */
package com.norreno.fileprotector;

import android.view.View;

/**
 * Clears decryptPasswordAccepted, then closes without submitting.
 */
final class DecryptCancelClickListener implements View.OnClickListener {
	final DecryptPasswordDialog dialog;

	DecryptCancelClickListener(DecryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		AppState.decryptPasswordAccepted = false;
		dialog.dismiss();
	}
}
