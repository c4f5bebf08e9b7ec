/*
 * Delete button: records the confirmation in AppState and closes the dialog; it deletes nothing
 * itself.
 */
package com.norreno.fileprotector;

import android.view.View;

final class DeleteOkClickListener implements View.OnClickListener {
	final DeleteConfirmDialog dialog;

	DeleteOkClickListener(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		AppState.deleteConfirmed = true;
		dialog.dismiss();
	}
}
