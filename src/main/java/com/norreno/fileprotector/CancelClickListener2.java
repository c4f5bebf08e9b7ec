package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener2 implements OnClickListener {
	final SaveConfirmDialog dialog;

	CancelClickListener2(SaveConfirmDialog value) {
		dialog = value;
	}

	public final void onClick(View v) {
		// 0 tells the dismiss listener to close the editor without saving.
		AppState.saveAnswer = 0;
		dialog.dismiss();
	}
}
