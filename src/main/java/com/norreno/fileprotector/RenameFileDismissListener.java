package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * After a rename-file dialog: media rescan and list refresh when a name changed (filesChanged), then the
 * next item of the batch unless the user chose to cancel all (renameCancelled).
 */
final class RenameFileDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    /**
     * The items still to rename. The same vector is handed on to continueRename.
     */
    private final Vector items;
    RenameFileDismissListener(Main m, Vector vec)
    {
        main = m;
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // The refresh runs before continuing, so the list is current before the next item's dialog
        // opens.
        if (AppState.filesChanged)
        {
            FileHelper.getInstance().startMediaService(main);
            Main.reload(main, false);
        }
        if (!AppState.renameCancelled) {
            Main.continueRename(main, items);
        }
    }
}
