package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the delete progress dialog: when the delete has finished (filesChanged), rescans media and
 * refreshes the list.
 */
final class DeleteProgressDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    DeleteProgressDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Unlike the compress and decompress listeners, this one neither changes keep-screen-on
        // nor sends message 12.
        if (AppState.filesChanged)
        {
            FileHelper.getInstance().startMediaService(main);
            Main.reload(main, false);
        }
    }
}
