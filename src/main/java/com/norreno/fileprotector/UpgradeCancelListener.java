/*
 * Closes the upgrade dialog when its Cancel button is pressed, and does nothing else.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class UpgradeCancelListener implements OnClickListener {
	final UpgradeDialog dialog;

	UpgradeCancelListener(UpgradeDialog value) {
		dialog = value;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
