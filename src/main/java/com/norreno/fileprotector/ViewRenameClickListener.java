package com.norreno.fileprotector;

import android.view.View;

/**
 * Renames via the view captured at construction, not the one that was clicked.
 */
final class ViewRenameClickListener implements View.OnClickListener {
    final Main activity;
    private final View view;

    ViewRenameClickListener(Main main, View view) {
        this.activity = main;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Main.handleViewRename(this.view);
    }
}
