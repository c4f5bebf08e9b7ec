package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Reloads the list whenever the dialog closes, however it was closed.
 */
final class RefreshDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    RefreshDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        main.refreshList();
    }
}
