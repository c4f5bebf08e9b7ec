package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

/**
 * Cancel hides the keyboard and sets renameCancelled back to true, which the dialog constructor
 * cleared.
 */
final class RenameFileCancelClickListener implements View.OnClickListener {

	// Fields
	final RenameFileDialog dialog;
	private final EditText editText;
	
	RenameFileCancelClickListener(RenameFileDialog dlgThis, EditText txtFileName) {
		this.dialog = dlgThis;
		this.editText = txtFileName;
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
