/*
 * Closes open popups, sets Main.cancelRequested, the flag each paste clears when it starts, and
 * posts handler message 6.
 */
package com.norreno.fileprotector;

import android.view.View;

final class StopClickListener implements View.OnClickListener
{
    final Main main;
    StopClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.dismissAllPopups();
        main.cancelRequested = true;
        main.handler.sendEmptyMessage(6);
    }
}
