package com.norreno.fileprotector;

import android.view.View;

/**
 * Menu opens through handler message 40.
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
