/*
 * Keeps the Main passed in at construction and hands it to Main's static popup method on each
 * click, touching no shared state itself.
 */
package com.norreno.fileprotector;

import android.view.View;

/**
 * Only opens the selected-items popup.
 */
final class ShowSelectedItemsClickListener implements View.OnClickListener
{
    final Main main;
    ShowSelectedItemsClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        Main.showSelectedItemsPopup(main);
    }
}
