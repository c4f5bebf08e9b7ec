package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

/**
 * Cancel of the extract-to dialog: hides the keyboard and closes with extractNameAccepted left false.
 */
final class FileEntryCancelClickListener implements View.OnClickListener {
	final FileEntryDialog dialog;
	private final EditText nameText;

	FileEntryCancelClickListener(FileEntryDialog dialog, EditText nameText) {
		this.dialog = dialog;
		this.nameText = nameText;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard is hidden before closing. The flag was already cleared when the dialog was
		// built.
		FileHelper.hideKeyboardFromView(dialog.context, nameText);
		dialog.dismiss();
	}
}
