package com.norreno.fileprotector;

import android.view.View;

/**
 * Acts on the view captured at construction, not the one that was clicked.
 */
final class ViewActionClickListener implements View.OnClickListener {
    final Main activity;
    private final View view;

    ViewActionClickListener(Main main, View view) {
        this.activity = main;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Main.handleViewAction(this.view);
    }
}
