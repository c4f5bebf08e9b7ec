package com.norreno.fileprotector;

import android.view.View;

/**
 * The decrypt button's listener: handler message 40 opens the decrypt password dialog.
 */
final class MenuClickListener implements View.OnClickListener
{
    final Main main;
    MenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.handler.sendEmptyMessage(40);
    }
}
