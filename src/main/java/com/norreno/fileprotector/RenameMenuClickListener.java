package com.norreno.fileprotector;

import android.view.View;

/**
 * Starts renaming the selection one item at a time (the menu's Rename item), or sends message 11
 * when a task is already running.
 */
final class RenameMenuClickListener implements View.OnClickListener
{
    final Main main;
    RenameMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        if (!main.operationBusy) {
            Main.startRename(main, AppState.selectedItems);
        } else {
            // Nothing is renamed while another task runs.
            main.handler.sendEmptyMessage(11);
        }
        // The menu closes in both cases.
        main.dismissAllPopups();
    }
}
