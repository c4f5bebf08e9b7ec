/*
 * Decrypt button: hands the typed password to submitPassword, which checks it, stores it and
 * closes the dialog.
 */
package com.norreno.fileprotector;

import android.view.View;

final class DecryptOkClickListener implements View.OnClickListener {
	final DecryptPasswordDialog dialog;

	DecryptOkClickListener(DecryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.submitPassword();
	}
}
