package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * Applies the pending action to the stored items only when hasPendingAction is set.
 */
final class PendingActionDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    PendingActionDismissListener(Main m, Vector vec)
    {
        main = m;
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.hasPendingAction) {
            main.applyPendingAction(items);
        }
    }
}
