/*
 * Cancel button for the zip decompression dialog: raises the stop flag the worker polls, then asks
 * the dialog's handler to finish and dismiss.
 */
package com.norreno.fileprotector;

import android.view.View;

final class DecompressCancelListener implements View.OnClickListener {
	final DecompressProgressDialog dialog;

	DecompressCancelListener(DecompressProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancelled = true;
		dialog.handler.sendEmptyMessage(1);
	}
}
