package com.norreno.fileprotector;

import android.view.View;

/**
 * Abandons a pending run before it starts, releasing locks and clearing the queued items.
 */
final class CancelClickListener implements View.OnClickListener
{
    final Main main;
    CancelClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.clearSelection();
        main.operationRunning = false;
        main.setWifiLockState();
        main.disableScreenLock();
        main.pendingPaths.clear();
        main.pendingItems.clear();
        main.handler.sendEmptyMessage(3);
    }
}
