package com.norreno.fileprotector;

import android.view.View;

/**
 * Confirmation only opens with at least one selected item; else message 1.
 */
final class ConfirmClickListener implements View.OnClickListener
{
    final Main main;
    ConfirmClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        if (AppState.selectedItems.size() > 0) {
            main.showConfirmDialog();
        } else {
            main.handler.sendEmptyMessage(1);
        }
    }
}
