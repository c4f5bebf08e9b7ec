package com.norreno.fileprotector;

import android.view.View;

/**
 * Queues the current selection, then closes the selection menu.
 */
final class ParentDirClickListener implements View.OnClickListener {
    final Main activity;

    ParentDirClickListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.queueSelectedItems(AppState.selectedItems);
            this.activity.dismissSelectionMenu();
        } catch (Exception e) {
        }
    }
}
