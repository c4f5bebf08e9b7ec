/*
 * OK button handler for EnableDeviceAdminDialog, the counterpart of the cancel handler: it sets
 * the shared flag, then closes the dialog.
 */
package com.norreno.fileprotector;

import android.view.View;

/**
 * Records acceptance as deviceAdminAccepted = true.
 */
final class EnableAdminOkListener implements View.OnClickListener {
	// attributes
	final EnableDeviceAdminDialog dialog;
	
	EnableAdminOkListener(EnableDeviceAdminDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		AppState.deviceAdminAccepted = true;
		dialog.dismiss();
	}
}
