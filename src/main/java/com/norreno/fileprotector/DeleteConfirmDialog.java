/*
 * Asks whether to delete the selected paths and reports the choice in AppState.deleteConfirmed.
 * The flag starts false, and among these classes only the delete button sets it true.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.util.Vector;

// Confirm deletion
public final class DeleteConfirmDialog extends Dialog {

	public DeleteConfirmDialog(Context context, Vector<String> fileOrDirectory) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);

		// Reset first, so closing with back, which touches no flag, reads as a refusal.
		AppState.deleteConfirmed = false;

		TextView messageText = (TextView) findViewById(R.id.tvMsgDeleteDialog);
		// Expects at least one path. Several paths get one generic message; one path gets a file
		// or folder message naming it, e.g. "/sdcard/a.txt" gives the file text followed by
		// "a.txt"?. A missing path is not a file, so it gets the folder text.
		int count = fileOrDirectory.size();
		if (count > 1) {
			messageText
					.setText(context.getString(R.string.confirmdeleteallitems));
		} else {
			File file = new File(fileOrDirectory.get(0));
			if (file.isFile()) {
				messageText.setText(context
						.getString(R.string.confirmdeletefile)
						+ " \"" + file.getName() + "\"?");
			} else {
				messageText.setText(context
						.getString(R.string.confirmdeletefolder)
						+ " \"" + file.getName() + "\"?");
			}
		}

		View deleteButton = findViewById(R.id.btnDeleteDeleteDialog);
		deleteButton.setOnClickListener(new DeleteOkClickListener(this));

		View cancelButton = findViewById(R.id.btnCancelDeleteDialog);
		cancelButton.setOnClickListener(new DeleteCancelClickListener(this));
	}
}
