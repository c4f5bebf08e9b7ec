package com.norreno.fileprotector;

import android.view.View;

/**
 * The main menu only opens with at least one selected item; else message 1.
 */
final class MainMenuClickListener implements View.OnClickListener
{
    final Main main;
    MainMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // The selection is read at click time, so items selected after setup count.
        if (AppState.selectedItems.size() > 0) {
            Main.showMainMenu(main);
        } else {
            main.handler.sendEmptyMessage(1);
        }
    }
}
