package com.norreno.fileprotector;

import android.view.View;

/**
 * Asks for delete confirmation on the selection, then clears it.
 */
final class DeleteClickListener implements View.OnClickListener
{
    final Main main;
    DeleteClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.confirmDeleteItems(AppState.selectedItems);
        main.clearSelection();
    }
}
