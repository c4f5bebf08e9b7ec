package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * On dismiss while running, restarts the media service and shows the selection bar state.
 */
final class RestoreDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    RestoreDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isRunning)
        {
            FileUtils.getInstance().startMediaService(main);
            main.hideSelectionBar(false);
        }
    }
}
