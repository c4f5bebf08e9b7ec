package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Same dismiss rule: update the selection bar only while running.
 */
final class ResetDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    ResetDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isRunning) {
            main.hideSelectionBar(false);
        }
    }
}
