/*
 * Runs a folder rename when the keyboard's done or search action or an Enter key-down reaches the
 * name field. The checks are: empty name gives code 1, existing target gives code 2, then
 * File.renameTo, then RenameFolderDialog.renameViaShell as the fallback.
 */
package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

final class RenameFolderEditorActionListener implements TextView.OnEditorActionListener {

	// Fields
	final RenameFolderDialog dialog;
	private final String parentPath, oldName;
	private final EditText editText;
	private final int mode;

	RenameFolderEditorActionListener(RenameFolderDialog dlgThis, String file, String fileOld, EditText txtFolderName, int flag) {
		this.dialog = dlgThis;
		this.parentPath = file;
		this.oldName = fileOld;
		this.editText = txtFolderName;
		this.mode = flag;
	}

	/**
	 * Overrides key states for the dialog EditText
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		try {
			// Enter counts only on ACTION_DOWN, so the key release does not start a second rename.
			if ((actionId == EditorInfo.IME_ACTION_DONE)
					|| (actionId == EditorInfo.IME_ACTION_SEARCH) ||
					(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                File fileOriginal = null;
                File fileNewName = null;
				try {
                    String fileName = this.editText.getText().toString().trim();
                    // Trimming means a name of only spaces counts as empty.
                    if (fileName.length() <= 0) {
						dialog.handler.sendEmptyMessage(1);
					} else {
						fileOriginal = new File(this.parentPath, this.oldName);
						fileNewName = new File(this.parentPath, fileName);
						// An existing target stops the rename before anything is moved.
						if (fileNewName.exists()) {
							dialog.handler.sendEmptyMessage(2);
						} else if (fileOriginal.renameTo(fileNewName)) {
							// Flag 0 sets AppState.filesChanged and hides the keyboard. A positive
							// flag skips both but still dismisses.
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
					// If building the File objects did not finish, nothing further is tried.
					if ((fileOriginal != null) && (fileNewName != null)) {
						try {
							this.dialog.renameViaShell(fileOriginal, fileNewName, this.editText, this.mode);
						} catch (Exception ex) {
						}
					}
				}
				// True consumes the key. False is returned for other keys or when the check itself
				// throws.
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
		return false;
	}
}
