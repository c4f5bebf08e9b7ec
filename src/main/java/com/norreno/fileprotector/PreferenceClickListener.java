package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Passes the dialog click, along with the holder's preferences editor, to
 * PreferenceHolder.commitPreferences.
 */
final class PreferenceClickListener implements DialogInterface.OnClickListener {
	final PreferenceHolder holder;
	private final SharedPreferences.Editor editor;

	PreferenceClickListener(PreferenceHolder value,
			SharedPreferences.Editor editor2) {
		holder = value;
		editor = editor2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		PreferenceHolder.commitPreferences(holder, editor, dialog);
	}
}
