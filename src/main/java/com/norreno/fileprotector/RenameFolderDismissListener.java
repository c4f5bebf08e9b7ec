package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * After a rename-folder dialog: media rescan and list refresh when a name changed (filesChanged), then
 * the next item of the batch unless the user chose to cancel all (renameCancelled).
 */
final class RenameFolderDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    RenameFolderDismissListener(Main m, Vector vec)
    {
        main = m;
        // Passed unchanged to continueRename for the next step of the batch.
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // The rescan and reload come before the next rename, so the next dialog sees the updated
        // list.
        if (AppState.filesChanged)
        {
            FileHelper.getInstance().startMediaService(main);
            Main.reload(main, false);
        }
        // After "cancel all" the remaining items are not offered.
        if (!AppState.renameCancelled) {
            Main.continueRename(main, items);
        }
    }
}
