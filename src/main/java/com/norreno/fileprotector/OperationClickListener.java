package com.norreno.fileprotector;

import android.view.View;

/**
 * Starts an operation, or sends message 11 when one is already running.
 */
final class OperationClickListener implements View.OnClickListener
{
    final Main main;
    OperationClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        if (!main.operationRunning) {
            main.startOperation(AppState.selectedItems);
        } else {
            main.handler.sendEmptyMessage(11);
        }
        main.clearSelection();
    }
}
