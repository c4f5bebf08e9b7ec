package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Passes the dialog click, along with the holder's preferences editor, to
 * RatePrompt.commitPreferences.
 */
final class RatePromptNoThanksListener implements DialogInterface.OnClickListener {
	final RatePrompt holder;
	/**
	 * The same editor as the Rate now button, holding the uncommitted asked mark.
	 */
	private final SharedPreferences.Editor editor;

	RatePromptNoThanksListener(RatePrompt value,
			SharedPreferences.Editor editor2) {
		holder = value;
		editor = editor2;
	}

	/**
	 * which is ignored here.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		RatePrompt.commitPreferences(holder, editor, dialog);
	}
}
