package com.norreno.fileprotector;

import android.view.View;

/**
 * Applies the current selection, then closes the selection menu.
 */
final class RefreshClickListener implements View.OnClickListener {
    final Main activity;

    RefreshClickListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.applySelectedItems(AppState.selectedItems);
            this.activity.dismissSelectionMenu();
        } catch (Exception e) {
        }
    }
}
