package com.norreno.fileprotector;

import android.view.View;

/**
 * Marks the current selection for moving (the menu's Cut item), then closes the menu.
 */
final class CutMenuClickListener implements View.OnClickListener {
    final Main activity;

    CutMenuClickListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // If starting the move throws, the error is dropped and the menu stays open.
            Main.startCut(this.activity, AppState.selectedItems);
            this.activity.dismissAllPopups();
        } catch (Exception e) {
        }
    }
}
