package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * On dismiss with isCancelled set, starts a run if none is active, else reports busy with message
 * 11.
 */
final class SelectionDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    SelectionDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isCancelled)
        {
            if (!main.operationRunning)
            {
                // Set before work starts so a second dismiss sees the run as active.
                main.operationRunning = true;
                main.stopRequested = false;
                main.selectedNames.clear();
                main.selectedPaths.clear();
                main.handler.sendEmptyMessage(7);
                main.disableWifiLock();
                main.acquireWakeLockFull();
            }
            else
            {
                main.handler.sendEmptyMessage(11);
            }
        }
    }
}
