package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.io.File;

/**
 * After the extract-to-folder prompt: starts extracting the zip only if the prompt was confirmed
 * (AppState.extractNameAccepted).
 */
final class FileEntryDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final String path;
    FileEntryDismissListener(Main m, String p)
    {
        main = m;
        path = p;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Read at dismiss time. The dialog clears it when built, and only OK sets it.
        if (AppState.extractNameAccepted) {
            Main.showDecompressDialog(main, new File(path));
        }
    }
}
