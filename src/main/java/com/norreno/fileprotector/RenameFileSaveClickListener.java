/*
 * Save button of the file rename dialog. It joins the trimmed new name to the parent path and
 * either reports a problem through the dialog's handler codes or renames the file, falling back to
 * the dialog's shell rename.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

import java.io.File;

final class RenameFileSaveClickListener implements View.OnClickListener {

	// Fields
	final RenameFileDialog dialog;
	private final String parentPath, oldName;
	private final EditText editText;
	private final int mode;

	RenameFileSaveClickListener(RenameFileDialog dlgThis, String file, String fileOld, EditText txtFileName, int flag) {
		this.dialog = dlgThis;
		this.parentPath = file;
		this.oldName = fileOld;
		this.editText = txtFileName;
		this.mode = flag;
	}

	/**
	 * Overrides click event for the dialog's save button
	 */
	@Override
	public final void onClick(View v) {
		File fileOriginal = null;
		File fileNewName = null;
		try {
			// Surrounding spaces are removed, e.g. "  a.txt " becomes "a.txt", and the result is
			// resolved in the same parent folder.
			String fileName = this.editText.getText().toString().trim();
			if (fileName.length() <= 0) {
				dialog.handler.sendEmptyMessage(1);
			} else {
				fileOriginal = new File(this.parentPath, this.oldName);
				fileNewName = new File(this.parentPath, fileName);
				if (fileNewName.exists()) {
					dialog.handler.sendEmptyMessage(2);
				} else if (fileOriginal.renameTo(fileNewName)) {
					// Only flag 0 marks the file list as changed and hides the keyboard. Any flag
					// dismisses the dialog on success.
					if (this.mode == 0) {
						AppState.filesChanged = true;
						FileHelper.getInstance();
						FileHelper.hideKeyboardFromView(this.dialog.context, this.editText);
					}
					this.dialog.dismiss();
				} else {
					this.dialog.renameViaShell(fileOriginal, fileNewName, this.editText, this.mode);
				}
			}
		} catch (Exception e) {
			// The fallback needs both File objects, so an exception thrown while reading the text
			// field tries nothing more.
			if ((fileOriginal != null) && (fileNewName != null)) {
				try {
					this.dialog.renameViaShell(fileOriginal, fileNewName, this.editText, this.mode);
				} catch (Exception ex) {
				}
			}
		}
	}
}
