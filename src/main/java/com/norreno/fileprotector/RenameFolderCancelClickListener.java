package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

/**
 * Cancel for the folder dialog; hides the keyboard and sets renameCancelled back to true.
 */
final class RenameFolderCancelClickListener implements View.OnClickListener {

	// Fields
	final RenameFolderDialog dialog;
	private final EditText editText;
	
	RenameFolderCancelClickListener(RenameFolderDialog dlgThis, EditText txtFolderName) {
		this.dialog = dlgThis;
		this.editText = txtFolderName;
	}

	/**
	 * Overrides click event for the dialog's cancel button
	 */
	@Override
	public final void onClick(View v) {
		FileHelper.getInstance();
		FileHelper.hideKeyboardFromView(this.dialog.context, this.editText);
		AppState.renameCancelled = true;
		this.dialog.dismiss();
	}
}
