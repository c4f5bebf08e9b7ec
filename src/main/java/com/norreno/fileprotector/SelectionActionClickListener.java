package com.norreno.fileprotector;

import android.view.View;

/**
 * Deletes the selection, or sends message 1 when nothing is selected.
 */
final class SelectionActionClickListener implements View.OnClickListener
{
    final Main main;
    SelectionActionClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        if (AppState.selectedItems.size() > 0) {
            main.deleteFiles(AppState.selectedItems);
        } else {
            main.handler.sendEmptyMessage(1);
        }
        // Selection is cleared in both branches.
        main.clearSelection();
    }
}
