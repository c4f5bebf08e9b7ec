package com.norreno.fileprotector;

import android.view.View;

/**
 * Copies via the view captured at construction, not the one that was clicked.
 */
final class ViewCopyClickListener implements View.OnClickListener {
    final Main activity;
    private final View view;

    ViewCopyClickListener(Main main, View view) {
        this.activity = main;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Main.handleViewCopy(this.view);
    }
}
