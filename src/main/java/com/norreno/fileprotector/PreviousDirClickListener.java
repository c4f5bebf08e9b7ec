/*
 * While the selection bar is visible, the back button calls Main.reload with false instead of
 * navigating; otherwise it defers to Main.handleBack.
 */
package com.norreno.fileprotector;

import android.view.View;

final class PreviousDirClickListener implements View.OnClickListener
{
    final Main main;
    PreviousDirClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        if (main.selectedBar.getVisibility() == View.VISIBLE) {
            Main.reload(main, false);
        } else {
            main.handleBack();
        }
    }
}
