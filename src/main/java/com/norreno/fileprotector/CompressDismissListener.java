package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the compress progress dialog: lets the screen sleep again; when the zip is done (filesChanged)
 * also rescans media, refreshes the list and sends message 12.
 */
final class CompressDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    CompressDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Runs on every close, including cancel, so the screen may sleep again either way.
        main.rootView.setKeepScreenOn(false);
        if (AppState.filesChanged)
        {
            FileHelper.getInstance().startMediaService(main);
            Main.reload(main, false);
            main.handler.sendEmptyMessage(12);
        }
    }
}
