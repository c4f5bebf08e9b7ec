package com.norreno.fileprotector;

import android.view.View;

/**
 * Marks the current selection for copying (the menu's Copy item), then closes the menu.
 */
final class CopyMenuClickListener implements View.OnClickListener {
    final Main activity;

    CopyMenuClickListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        // If starting the copy throws, the error is dropped and the menu stays open.
        try {
            Main.startCopy(this.activity, AppState.selectedItems);
            this.activity.dismissAllPopups();
        } catch (Exception e) {
        }
    }
}
