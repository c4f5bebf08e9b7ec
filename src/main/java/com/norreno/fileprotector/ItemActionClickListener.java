package com.norreno.fileprotector;

import android.view.View;

/**
 * Runs the file action on the whole selection, then clears it.
 */
final class ItemActionClickListener implements View.OnClickListener
{
    final Main main;
    ItemActionClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.processFileAction(AppState.selectedItems);
        main.clearSelection();
    }
}
