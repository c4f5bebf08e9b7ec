package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;

/**
 * Acts on the save dialog's result once it closes: saveAnswer 1 saves or skips, 0 closes the
 * editor, and -1 does nothing.
 */
final class SaveDismissListener implements OnDismissListener {
	final TextEditor editor;

	SaveDismissListener(TextEditor value) {
		editor = value;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (AppState.saveAnswer == 1) {
			// Pending edits start a save that shows the loading view and turns off taps on the
			// edit view.
			if (AppState.unsavedChanges) {
				editor.readFailed = false;
				editor.saving = true;
				editor.loadingView.setVisibility(View.VISIBLE);
				editor.editView.setOnClickListener(null);
				editor.messageHandler.sendEmptyMessage(5);
			} else {
				editor.messageHandler.sendEmptyMessage(6);
			}
		} else {
			if (AppState.saveAnswer == 0) {
				editor.finish();
			}
		}

	}
}
