/*
 * Cancel button handler for EnableDeviceAdminDialog; the AppState flag it sets before closing is
 * the dialog's only output.
 */
package com.norreno.fileprotector;

import android.view.View;

/**
 * Records refusal as deviceAdminAccepted = false.
 */
final class EnableAdminCancelListener implements View.OnClickListener {
	// attributes
	final EnableDeviceAdminDialog dialog;
	
	EnableAdminCancelListener(EnableDeviceAdminDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		AppState.deviceAdminAccepted = false;
		dialog.dismiss();
	}
}
