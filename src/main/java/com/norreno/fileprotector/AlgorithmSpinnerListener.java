/*
 * Opens the algorithm picker from the password dialog's algorithm row and attaches a dismiss
 * listener that updates that dialog's label afterwards.
 */
package com.norreno.fileprotector;

import android.view.View;

final class AlgorithmSpinnerListener implements View.OnClickListener {
	// attributes
	final EncryptPasswordDialog dialog;
	
	AlgorithmSpinnerListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			EncryptAlgorithmDialog encryptAlgorithmDialog = new EncryptAlgorithmDialog(dialog.context);
			encryptAlgorithmDialog.setCanceledOnTouchOutside(true);
			// Attached before show, so every later dismissal, including the outside touch enabled
			// above, refreshes the label; any failure here is swallowed and the picker simply does
			// not appear.
			encryptAlgorithmDialog.setOnDismissListener(new AlgorithmDialogDismissListener(this));
			encryptAlgorithmDialog.show();
		} catch (Exception ex) {
		}
	}
}
