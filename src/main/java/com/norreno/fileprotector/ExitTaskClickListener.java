package com.norreno.fileprotector;

import android.view.View;

final class ExitTaskClickListener implements View.OnClickListener {

	// Fields
	final RunInBackgroundDialog dialog;

	/**
	 * Constructor
	 */
	ExitTaskClickListener(RunInBackgroundDialog dlgThis) {
		this.dialog = dlgThis;
	}

	/**
	 * Overrides click event for the dialog's exit button
	 */
	@Override
	public final void onClick(View v) {
		// Tells the dismiss listener that Exit was chosen.
		AppState.exitChosen = true;
		this.dialog.dismiss();
	}
}
