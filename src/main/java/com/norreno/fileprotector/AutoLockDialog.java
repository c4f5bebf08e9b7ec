package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Holds the store step of the auto-lock time choice that SaveTimeListener serves; no screen in the
 * program opens an auto-lock choice.
 */
final class AutoLockDialog {
	static void saveAutoLockTime(AutoLockDialog autoLockDialog, SharedPreferences.Editor editor, DialogInterface dialog, long time) {
		editor.putLong("autolocktime", time);
		editor.commit();
		dialog.dismiss();
	}
}
