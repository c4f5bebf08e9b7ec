/*
 * Handles a tap on one algorithm row of the picker. It stores the row's number in AppState, saves
 * it to the config file, then closes the picker.
 */
package com.norreno.fileprotector;

import android.view.View;

final class AlgorithmOptionClickListener implements View.OnClickListener {
	// attributes
	final EncryptAlgorithmDialog dialog;
	private final int algorithm;
	
	AlgorithmOptionClickListener(EncryptAlgorithmDialog dialog, int algorithm) {
		this.dialog = dialog;
		this.algorithm = algorithm;
	}
	
	@Override
	public final void onClick(View view) {
		// Set before dismiss, so the dismiss listener reads the new value when it refreshes the
		// label.
		AppState.encryptionAlgorithm = algorithm;
		FileHelper.getInstance().writeConfigFile(dialog.context, dialog.context.getString(R.string.encryption_algorithm), String.valueOf(algorithm));
		dialog.dismiss();
	}
}
