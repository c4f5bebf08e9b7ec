package com.norreno.fileprotector;

import android.view.View;

/**
 * Shares the files of the selection (the menu's Share item), then closes the menu; any failure is
 * swallowed and leaves the selection in place.
 */
final class ShareMenuClickListener implements View.OnClickListener
{
    final Main main;
    ShareMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        try
        {
            FileHelper.getInstance().shareFiles(main, Main.collectSelectedUris(main, AppState.selectedItems));
            // Reached only when sharing did not throw, so a failure also leaves the menu open.
            main.dismissAllPopups();
        }
        catch (Exception e) {}
    }
}
