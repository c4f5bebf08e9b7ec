package com.norreno.fileprotector;

import android.view.View;
import android.widget.CheckBox;

/**
 * Answers the "already exists" prompt; the check box decides whether the answer also holds for
 * the remaining items. Skip leaves overwrite set, because the paste copies an item that does not
 * exist only while overwrite or keep-both is set.
 */
final class FileExistsAnswerClickListener implements View.OnClickListener {
	final FileExistsDialog dialog;
	private final CheckBox applyToAllBox;
	private final boolean overwrite;
	private final boolean skip;
	private final boolean keepBoth;

	FileExistsAnswerClickListener(FileExistsDialog dialog, CheckBox applyToAllBox, boolean overwrite, boolean skip, boolean keepBoth) {
		this.dialog = dialog;
		this.applyToAllBox = applyToAllBox;
		this.overwrite = overwrite;
		this.skip = skip;
		this.keepBoth = keepBoth;
	}

	@Override
	public final void onClick(View v) {
		// All four flags are set before dismiss, since the dismiss releases the waiting paste
		// thread.
		AppState.overwriteExisting = overwrite;
		AppState.skipExisting = skip;
		AppState.keepBothCopies = keepBoth;
		AppState.applyToAll = applyToAllBox.isChecked();
		dialog.dismiss();
	}
}
