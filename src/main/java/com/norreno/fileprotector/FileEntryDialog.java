package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

import java.io.File;

/**
 * Asks for the name of the folder a zip is extracted into, beside the zip. OK sets
 * AppState.extractFolderName and AppState.extractNameAccepted; any other way out leaves extractNameAccepted false.
 */
public final class FileEntryDialog extends Dialog {
	final Context context;

	public FileEntryDialog(Context context, File zip) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fileentry);
		this.context = context;
		// Reset on every build, so a confirmation from an earlier prompt cannot start an
		// extraction.
		AppState.extractNameAccepted = false;

		// Prefills the zip's name without its extension.
		EditText nameText = (EditText) findViewById(R.id.txtFolderNameFileEntryDialog);
		String name = zip.getName();
		String zipExtension = context.getString(R.string.zip);
		if (name.endsWith(zipExtension)) {
			// Only a trailing R.string.zip suffix is removed, and a name without it is kept whole.
			name = name.substring(0, name.length() - zipExtension.length());
		}
		nameText.setText(name);
		// Selects the whole name so that typing replaces it.
		nameText.setSelection(0, nameText.getText().toString().length());
		FileHelper.showKeyboardForDialog(this);

		findViewById(R.id.btnOKFileEntryDialog).setOnClickListener(new FileEntryOkClickListener(this, nameText, zip.getParent()));
		findViewById(R.id.btnCancelFileEntryDialog).setOnClickListener(new FileEntryCancelClickListener(this, nameText));
	}
}
