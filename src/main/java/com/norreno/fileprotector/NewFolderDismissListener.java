package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the new-folder dialog: refreshes the list only when a folder was made (AppState.filesChanged).
 */
final class NewFolderDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    NewFolderDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // The flag is read at dismiss time, so the folder code must set it before closing.
        if (AppState.filesChanged) {
            Main.reload(main, false);
        }
    }
}
