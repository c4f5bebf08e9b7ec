package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the new-file dialog: refreshes the list only when a file was made (AppState.filesChanged).
 */
final class NewFileDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    NewFileDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // The flag is read at dismiss time, so it must be set before the dialog closes.
        if (AppState.filesChanged) {
            Main.reload(main, false);
        }
    }
}
