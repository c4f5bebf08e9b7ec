package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * After the zip-name prompt: zips the stored items only when a name was confirmed
 * (zipNameAccepted).
 */
final class CompressNameDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    CompressNameDismissListener(Main m, Vector vec)
    {
        main = m;
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Read at dismiss time. OK sets it to true before closing and Cancel sets it to false.
        if (AppState.zipNameAccepted) {
            Main.showCompressDialog(main, items);
        }
    }
}
