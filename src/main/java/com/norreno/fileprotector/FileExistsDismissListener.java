package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Closing the file-exists prompt, however it was closed, lets the waiting paste thread read the
 * answer.
 */
final class FileExistsDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    FileExistsDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // The buttons set the answer flags before dismissing, so they are in place when this runs.
        Main.markAnswerReceived(main);
    }
}
