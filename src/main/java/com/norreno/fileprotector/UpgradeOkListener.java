/*
 * Passes the dialog's saved context to a FileHelper call and leaves the dialog showing.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class UpgradeOkListener implements OnClickListener {
	final UpgradeDialog dialog;

	UpgradeOkListener(UpgradeDialog value) {
		dialog = value;
	}

	public final void onClick(View v) {
		FileHelper.getInstance().openSlideMeStore(dialog.context);
	}
}
