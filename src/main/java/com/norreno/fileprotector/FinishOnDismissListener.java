/*
 * Finishes the main activity when the dialog this is attached to is dismissed, whatever caused the
 * dismissal.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final Main activity;

    FinishOnDismissListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
