package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Lets the screen sleep again; while running also restarts media and sends message 12.
 */
final class ScreenDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    ScreenDismissListener(Main m)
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
