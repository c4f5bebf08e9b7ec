package com.norreno.fileprotector;

import android.view.View;

/**
 * Deletes via the view captured at construction, not the one that was clicked.
 */
final class ViewDeleteClickListener implements View.OnClickListener {
    final Main activity;
    private final View view;

    ViewDeleteClickListener(Main main, View view) {
        this.activity = main;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Main.handleViewDelete(this.view);
    }
}
