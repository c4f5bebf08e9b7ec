/*
 * Cancel button of the tree extraction dialog: sets the stop flag that ExtractTask polls and asks
 * the handler to dismiss.
 */
package com.norreno.fileprotector;

import android.view.View;

final class ExtractCancelListener implements View.OnClickListener {
	final ExtractProgressDialog dialog;

	ExtractCancelListener(ExtractProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancelled = true;
		dialog.handler.sendEmptyMessage(1);
	}
}
