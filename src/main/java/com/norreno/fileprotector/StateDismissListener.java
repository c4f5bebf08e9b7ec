package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Updates the selection bar on dismiss only while AppState.isRunning is set.
 */
final class StateDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    StateDismissListener(Main m)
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
