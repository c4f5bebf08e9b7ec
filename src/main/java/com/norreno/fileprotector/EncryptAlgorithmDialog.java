/*
 * Algorithm picker dialog. Each of four option rows gets a click listener carrying its algorithm
 * number, 1 to 4, which EncryptPasswordDialog.algorithmName maps back to a label. Picking a row
 * saves that number and closes the dialog.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public final class EncryptAlgorithmDialog extends Dialog {
	// attributes
	Context context;
	
	public EncryptAlgorithmDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.encryptalgorithm);
		bindAlgorithmOption(findViewById(R.id.relativeEncryptPartiallyEncryptionAlgorithmDialog), 1);
		bindAlgorithmOption(findViewById(R.id.relativeEncryptRC440BITEncryptionAlgorithmDialog), 2);
		bindAlgorithmOption(findViewById(R.id.relativeEncryptAES128BITEncryptionAlgorithmDialog), 3);
		bindAlgorithmOption(findViewById(R.id.relativeEncryptAES256BITEncryptionAlgorithmDialog), 4);
	}
	
	/**
	 * One listener is made for each row, with its number fixed when it is created.
	 */
	private void bindAlgorithmOption(View option, int algorithm) {
		option.setOnClickListener(new AlgorithmOptionClickListener(this, algorithm));
	}
}
