/*
 * Save button of the folder rename dialog. It takes the trimmed name, reports an empty or existing
 * name through handler codes 1 and 2, renames with File.renameTo, and otherwise passes both paths
 * to the dialog's shell fallback.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

import java.io.File;

final class RenameFolderSaveClickListener implements View.OnClickListener {

	// Fields
	final RenameFolderDialog dialog;
	private final String parentPath, oldName;
	private final EditText editText;
	private final int mode;

	RenameFolderSaveClickListener(RenameFolderDialog dlgThis, String file, String fileOld, EditText txtFolderName, int flag) {
		this.dialog = dlgThis;
		this.parentPath = file;
		this.oldName = fileOld;
		this.editText = txtFolderName;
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
            String fileName = this.editText.getText().toString().trim();
            // An empty or all-space entry sends code 1 and leaves the dialog open.
            if (fileName.length() <= 0) {
				dialog.handler.sendEmptyMessage(1);
			} else {
				fileOriginal = new File(this.parentPath, this.oldName);
				fileNewName = new File(this.parentPath, fileName);
				// Checked before renameTo so that an existing folder is never overwritten, and
				// code 2 is sent instead.
				if (fileNewName.exists()) {
					dialog.handler.sendEmptyMessage(2);
				} else if (fileOriginal.renameTo(fileNewName)) {
					// Only flag 0 sets filesChanged and hides the keyboard. The dialog closes on
					// success for any flag.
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
			// Exceptions after both paths were built still get the shell attempt. Its own
			// exceptions are ignored.
			if ((fileOriginal != null) && (fileNewName != null)) {
				try {
					this.dialog.renameViaShell(fileOriginal, fileNewName, this.editText, this.mode);
				} catch (Exception ex) {
				}
			}
		}
	}
}
