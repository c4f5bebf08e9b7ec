/*
 * Marks the position to restore, has FileHelper refresh the media store for Main, then posts
 * handler message 0, in that order.
 */
package com.norreno.fileprotector;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
    final Main main;
    ReloadClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        Main.markRestorePosition(main);
        FileHelper.getInstance().refreshMediaStore(main);
        main.handler.sendEmptyMessage(0);
    }
}
