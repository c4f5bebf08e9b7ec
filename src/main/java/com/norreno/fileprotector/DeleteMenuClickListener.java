package com.norreno.fileprotector;

import android.view.View;

/**
 * Asks to confirm deleting the selection (the menu's Delete item), or sends message 1 when nothing
 * is selected.
 */
final class DeleteMenuClickListener implements View.OnClickListener
{
    final Main main;
    DeleteMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // Only a non-empty selection reaches the confirm dialog and any delete that follows.
        if (AppState.selectedItems.size() > 0) {
            Main.showDeleteConfirmDialog(main, AppState.selectedItems);
        } else {
            main.handler.sendEmptyMessage(1);
        }
        // The menu is closed in both branches.
        main.dismissAllPopups();
    }
}
