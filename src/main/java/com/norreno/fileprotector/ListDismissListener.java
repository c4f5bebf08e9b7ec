package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * With isRefreshing set on dismiss, starts a directory listing unless a run is active.
 */
final class ListDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    ListDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isRefreshing)
        {
            if (!main.operationRunning)
            {
                // Marked running before clearing lists so concurrent starts see it busy.
                main.operationRunning = true;
                main.stopRequested = false;
                main.folderPaths.clear();
                main.filePaths.clear();
                main.handler.sendEmptyMessage(7);
                main.disableWifiLock();
                main.buildDirectoryList();
            }
            else
            {
                main.handler.sendEmptyMessage(11);
            }
        }
    }
}
