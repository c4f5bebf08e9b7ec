package com.norreno.fileprotector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The auto-lock time choice of the settings screen: an AlertDialog with one button per time, each
 * storing its time (in milliseconds) through SaveTimeListener and saveAutoLockTime.
 */
final class AutoLockDialog {
	private static final String PREFS_NAME = "autolock";

	private final Context context;

	AutoLockDialog(Context context) {
		this.context = context;
	}

	final void show() {
		// All three buttons share one editor, and only the clicked one writes to it.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		new AlertDialog.Builder(context)
				.setTitle(R.string.preference_autolock)
				.setPositiveButton(R.string.preference_autolock_1min, new SaveTimeListener(this, editor, 60000L))
				.setNeutralButton(R.string.preference_autolock_5min, new SaveTimeListener(this, editor, 300000L))
				.setNegativeButton(R.string.preference_autolock_15min, new SaveTimeListener(this, editor, 900000L))
				.show();
	}

	static void saveAutoLockTime(AutoLockDialog autoLockDialog, SharedPreferences.Editor editor, DialogInterface dialog, long time) {
		editor.putLong("autolocktime", time);
		// commit writes synchronously, so the value is stored before the dialog closes.
		editor.commit();
		dialog.dismiss();
	}
}
