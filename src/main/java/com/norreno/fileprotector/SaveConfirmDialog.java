/*
 * Asks whether to save the named file. Its Yes and No buttons set AppState.saveAnswer to 1 or 0
 * and then dismiss the dialog.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public final class SaveConfirmDialog extends Dialog {
	public SaveConfirmDialog(Context context, String fileName) {
		super(context, R.style.DialogTheme);
		try {
			// requestWindowFeature must be called before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.texteditorsave);
			// The answer is reset to -1, so closing the dialog any other way reads as no answer
			// and SaveDismissListener does nothing.
			AppState.saveAnswer = -1;
			((TextView) findViewById(R.id.tvTextEditorSaveContent))
					.setText(context
							.getString(R.string.confirmsavecontent, fileName));
			findViewById(R.id.btnNoTextEditorSave).setOnClickListener(
					new SaveNoClickListener(this));
			findViewById(R.id.btnYesTextEditorSave).setOnClickListener(
					new SaveYesClickListener(this));
		} catch (Exception e) {
		}
	}

}
