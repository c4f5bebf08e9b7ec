package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes the file only if a copy was flagged when the dialog closes.
 */
final class DeleteFileDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final String path;
    DeleteFileDismissListener(Main m, String p)
    {
        main = m;
        path = p;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isCopying) {
            main.deleteFileAfterCopy(new File(path));
        }
    }
}
