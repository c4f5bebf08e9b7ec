/*
 * Cancel button of the delete progress dialog. It raises the volatile cancelled flag that the
 * deletion loops poll, then closes the dialog.
 */
package com.norreno.fileprotector;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
	// attributes
	final DeleteProgressDialog dialog;
	
	DeleteCancelListener(DeleteProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.cancelled = true;
		dialog.dismiss();
	}
}
