package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Same as the screen dismiss listener: drop keep-screen-on, and refresh if running.
 */
final class ScreenOffDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    ScreenOffDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        main.keepScreenView.setKeepScreenOn(false);
        if (AppState.isRunning)
        {
            FileUtils.getInstance().startMediaService(main);
            main.hideSelectionBar(false);
            main.handler.sendEmptyMessage(12);
        }
    }
}
