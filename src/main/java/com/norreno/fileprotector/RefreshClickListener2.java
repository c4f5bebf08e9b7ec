package com.norreno.fileprotector;

import android.view.View;

/**
 * Only opens the selected-items popup.
 */
final class RefreshClickListener2 implements View.OnClickListener
{
    final Main main;
    RefreshClickListener2(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        Main.showSelectedItemsPopup(main);
    }
}
