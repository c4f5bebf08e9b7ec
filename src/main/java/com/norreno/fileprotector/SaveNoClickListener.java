/*
 * Records No as 0 before dismissing, because SaveDismissListener reads AppState.saveAnswer when
 * the dialog closes.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class SaveNoClickListener implements OnClickListener {
	final SaveConfirmDialog dialog;

	SaveNoClickListener(SaveConfirmDialog value) {
		dialog = value;
	}

	public final void onClick(View v) {
		AppState.saveAnswer = 0;
		dialog.dismiss();
	}
}
