/*
 * Handles the keyboard's done, search or Enter key in the file rename field. It runs the same
 * steps as RenameFileSaveClickListener: it checks the trimmed name, refuses a name that already
 * exists, tries File.renameTo, and on failure hands off to RenameFileDialog.renameViaShell.
 */
package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

final class RenameFileEditorActionListener implements TextView.OnEditorActionListener {

	// Fields
	final RenameFileDialog dialog;
	private final String parentPath, oldName;
	private final EditText editText;
	private final int mode;

	RenameFileEditorActionListener(RenameFileDialog dlgThis, String file, String fileOld, EditText txtFileName, int flag) {
		this.dialog = dlgThis;
		this.parentPath = file;
		this.oldName = fileOld;
		this.editText = txtFileName;
		this.mode = flag;
	}

	/**
	 * Overrides key states for the dialog EditText
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		try {
			// When event is null and the action is neither done nor search, the getKeyCode call
			// throws and the outer catch returns false.
			if ((actionId == EditorInfo.IME_ACTION_DONE)
					|| (actionId == EditorInfo.IME_ACTION_SEARCH) || 
					(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
				File fileOriginal = null;
				File fileNewName = null;
				try {
					String fileName = this.editText.getText().toString().trim();
					// A name that is all spaces trims to empty and sends code 1. No rename is
					// tried.
					if (fileName.length() <= 0) {
						dialog.handler.sendEmptyMessage(1);
					} else {
						fileOriginal = new File(this.parentPath, this.oldName);
						fileNewName = new File(this.parentPath, fileName);
						// The existing target is checked before renaming so that renameTo never
						// replaces it. Code 2 shows the file-exists toast.
						if (fileNewName.exists()) {
							dialog.handler.sendEmptyMessage(2);
						} else if (fileOriginal.renameTo(fileNewName)) {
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
					if ((fileOriginal != null) && (fileNewName != null)) {
						try {
							this.dialog.renameViaShell(fileOriginal, fileNewName, this.editText, this.mode);
						} catch (Exception ex) {
						}
					}
				}
				// Returns true for every handled key, so the editor does not act on it as well.
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
		return false;
	}
}
