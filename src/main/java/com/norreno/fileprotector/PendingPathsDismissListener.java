package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * Runs the pending action on the stored items only if AppState.isLoaded is set at dismiss time.
 */
final class PendingPathsDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    PendingPathsDismissListener(Main m, Vector vec)
    {
        main = m;
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isLoaded) {
            main.executePendingAction(items);
        }
    }
}
