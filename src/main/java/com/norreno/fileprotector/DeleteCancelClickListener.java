/*
 * Cancel button of the delete prompt: records that deletion was refused and closes the dialog.
 */
package com.norreno.fileprotector;

import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener {
	final DeleteConfirmDialog dialog;

	DeleteCancelClickListener(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		AppState.deleteConfirmed = false;
		dialog.dismiss();
	}
}
