package com.norreno.fileprotector;

import android.view.View;

/**
 * The paste bar's cancel button: leaves paste mode without pasting, clearing the copied and cut
 * items.
 */
final class PasteCancelClickListener implements View.OnClickListener
{
    final Main main;
    PasteCancelClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // Both modes and both lists are cleared, so a later paste has nothing pending.
        main.dismissAllPopups();
        main.operationBusy = false;
        Main.clearCopyMode(main);
        Main.clearCutMode(main);
        main.copyItems.clear();
        main.cutItems.clear();
        // Message 3 is also sent when a paste starts.
        main.handler.sendEmptyMessage(3);
    }
}
