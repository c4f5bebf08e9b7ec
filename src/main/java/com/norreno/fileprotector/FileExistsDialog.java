package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Asks what to do with an item that already exists at the paste target: overwrite, skip or keep
 * both, optionally for all remaining items. The paste worker waits for the answer, so the dialog
 * cannot be cancelled.
 */
public final class FileExistsDialog extends Dialog {

	public FileExistsDialog(Context context, String fileName) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pathinfo);
		// Back and outside taps cannot close it, so only the three buttons do.
		setCancelable(false);

		TextView nameText = (TextView) findViewById(R.id.tvNamePathInfoDialog);
		nameText.setText("\"" + fileName + "\"");

		CheckBox applyToAllBox = (CheckBox) findViewById(R.id.chkApplyToAllPathInfoDialog);

		// The flags are overwrite, skip and keep both. Overwrite sets only the first, Skip sets
		// the first two, and Keep both sets only the last.
		findViewById(R.id.btnOverwritePathInfoDialog).setOnClickListener(new FileExistsAnswerClickListener(this, applyToAllBox, true, false, false));
		findViewById(R.id.btnSkipPathInfoDialog).setOnClickListener(new FileExistsAnswerClickListener(this, applyToAllBox, true, true, false));
		findViewById(R.id.btnKeepBothPathInfoDialog).setOnClickListener(new FileExistsAnswerClickListener(this, applyToAllBox, false, false, true));
	}
}
