package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * After the delete confirmation: deletes the stored items only if AppState.deleteConfirmed (confirmed) is
 * set at dismiss time.
 */
final class DeleteConfirmDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    DeleteConfirmDismissListener(Main m, Vector vec)
    {
        main = m;
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Read at dismiss time, so it has to be set before the confirm dialog is dismissed.
        if (AppState.deleteConfirmed) {
            Main.showDeleteProgressDialog(main, items);
        }
    }
}
