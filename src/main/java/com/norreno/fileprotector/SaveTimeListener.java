/*
 * Dialog button handler that passes the chosen auto-lock time, the preferences editor and the
 * clicked dialog to the static AutoLockDialog.saveAutoLockTime. The time is fixed when the
 * listener is created, not read on click.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveTimeListener implements DialogInterface.OnClickListener {
    final AutoLockDialog dialog;
    private final SharedPreferences.Editor editor;
    private final long time;

    SaveTimeListener(AutoLockDialog dialogRef, SharedPreferences.Editor myEditor, long selectedTime) {
        dialog = dialogRef;
        editor = myEditor;
        time = selectedTime;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AutoLockDialog.saveAutoLockTime(this.dialog, editor, dialog, time);
    }
}
