package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Closing the dialog returns to the list while deleting, otherwise ends the activity.
 */
final class ExitDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    ExitDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isDeleting)
        {
            main.returnToList();
            return;
        }
        main.finish();
    }
}
