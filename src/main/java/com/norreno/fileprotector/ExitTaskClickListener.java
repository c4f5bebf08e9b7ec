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
		// Sets isPaused for exit; the run-in-background listener's effect is not shown here.
		AppState.isPaused = true;
		this.dialog.dismiss();
	}
}
