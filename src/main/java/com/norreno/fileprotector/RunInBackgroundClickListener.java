package com.norreno.fileprotector;

import android.content.Intent;
import android.view.View;

/**
 * Keeps the running task going: closes the dialog with exitChosen left false, so Main is not
 * finished, and shows the home screen.
 */
final class RunInBackgroundClickListener implements View.OnClickListener {

	// Fields
	final RunInBackgroundDialog dialog;

	RunInBackgroundClickListener(RunInBackgroundDialog dlgThis) {
		this.dialog = dlgThis;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing first lets the dismiss listener see exitChosen still false, so Main is not
		// finished.
		this.dialog.dismiss();
		// The dialog's context is a theme wrapper, not the activity, so the home screen is
		// started instead of moving the task back.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.dialog.getContext().startActivity(intent);
	}
}
