/*
 * Refreshes the password dialog's algorithm label when the algorithm picker closes. A dismissal
 * without a choice leaves the stored value unchanged, so the label shows the earlier algorithm
 * again.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Rereads AppState.encryptionAlgorithm, which the picker sets before dismissing.
 */
final class AlgorithmDialogDismissListener implements DialogInterface.OnDismissListener {
	// attributes
	final AlgorithmSpinnerListener owner;
	
	AlgorithmDialogDismissListener(AlgorithmSpinnerListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Goes through the owner listener to reach the password dialog, since this listener holds
		// no direct reference to it.
		owner.dialog.algorithmText.setText(owner.dialog.algorithmName(AppState.encryptionAlgorithm));
	}
}
