package com.norreno.fileprotector;

import android.view.View;

/**
 * Asks where to extract the one selected zip file (the menu's Decompress item); an empty selection
 * throws.
 */
final class DecompressMenuClickListener implements View.OnClickListener
{
    final Main main;
    DecompressMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // Only the first selected item is used and any others are ignored.
        Main.showFileEntryDialog(main, (String)AppState.selectedItems.get(0));
        main.dismissAllPopups();
    }
}
