package com.norreno.fileprotector;

import android.view.View;

/**
 * Asks for the name of the zip file to make of the selection (the menu's Compress item), then
 * closes the menu.
 */
final class CompressMenuClickListener implements View.OnClickListener
{
    final Main main;
    CompressMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // Compressing starts only after the name dialog closes with a name accepted.
        Main.showCompressNameDialog(main, AppState.selectedItems);
        main.dismissAllPopups();
    }
}
