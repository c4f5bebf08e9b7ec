package com.norreno.fileprotector;

import android.view.View;

/**
 * Help is shown via handler message 39.
 */
final class ShowHelpClickListener implements View.OnClickListener
{
    final Main main;
    ShowHelpClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.handler.sendEmptyMessage(39);
    }
}
