package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the decompress progress dialog: drop keep-screen-on, and when extraction is done (filesChanged)
 * rescan media, refresh the list and send message 12.
 */
final class DecompressDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    DecompressDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Runs on every close, so keep-screen-on is dropped even when nothing was extracted.
        main.rootView.setKeepScreenOn(false);
        if (AppState.filesChanged)
        {
            FileHelper.getInstance().startMediaService(main);
            Main.reload(main, false);
            main.handler.sendEmptyMessage(12);
        }
    }
}
