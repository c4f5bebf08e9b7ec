/*
 * Records Yes as 1 before dismissing, because SaveDismissListener reads AppState.saveAnswer when
 * the dialog closes.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class SaveYesClickListener implements OnClickListener {
	final SaveConfirmDialog dialog;

	SaveYesClickListener(SaveConfirmDialog value) {
		dialog = value;
	}

	public final void onClick(View v) {
		AppState.saveAnswer = 1;
		dialog.dismiss();
	}
}
