package com.norreno.fileprotector;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * OK button of the preferences dialog; it passes the holder, the pending editor and the context to
 * RatePrompt.handleOk.
 */
final class RatePromptRateNowListener implements DialogInterface.OnClickListener {

	// Fields
	final RatePrompt holder;
	/**
	 * Shared with the No thanks listener. Committing it from either button stops the prompt.
	 */
	private final SharedPreferences.Editor e;
	/**
	 * Used both to open the store page and to get the package name.
	 */
	private final Context ctx;

	// Constructors
	RatePromptRateNowListener(RatePrompt preferenceHolder, SharedPreferences.Editor editor, Context context) {
		this.holder = preferenceHolder;
		this.e = editor;
		this.ctx = context;
	}

	/**
	 * Overrides click event for the dialog button
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog interface is handed on so handleOk can act on the dialog that was clicked.
		RatePrompt.handleOk(this.holder, this.e, dialog, this.ctx);
	}
}
