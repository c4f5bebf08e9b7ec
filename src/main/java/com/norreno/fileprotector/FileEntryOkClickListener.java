package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * OK of the extract-to dialog: refuses a folder that already exists, otherwise records the name
 * for the extraction and closes.
 */
final class FileEntryOkClickListener implements View.OnClickListener {
	final FileEntryDialog dialog;
	private final EditText nameText;
	private final String parentPath;

	FileEntryOkClickListener(FileEntryDialog dialog, EditText nameText, String parentPath) {
		this.dialog = dialog;
		this.nameText = nameText;
		this.parentPath = parentPath;
	}

	@Override
	public final void onClick(View v) {
		String name = nameText.getText().toString();
		// With an empty name the path is the zip's own folder, which exists, so an empty name is
		// refused too.
		if (new File(parentPath + "/" + name).exists()) {
			ThrottledToast.showToast(dialog.context, dialog.context.getString(R.string.folderexist));
			return;
		}
		// Set before dismiss because the dismiss listener reads them.
		AppState.extractFolderName = name;
		AppState.extractNameAccepted = true;
		FileHelper.hideKeyboardFromView(dialog.context, nameText);
		dialog.dismiss();
	}
}
