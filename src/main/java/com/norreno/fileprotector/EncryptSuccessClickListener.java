package com.norreno.fileprotector;

import android.view.View;

/**
 * Opens or closes the encrypt report's "successful" list; acts on the report view captured at
 * construction, not the one that was clicked.
 */
final class EncryptSuccessClickListener implements View.OnClickListener {
    final Main activity;
    /**
     * The report view whose successful list is toggled, fixed when the listener is built.
     */
    private final View view;

    EncryptSuccessClickListener(Main main, View view) {
        this.activity = main;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Main.toggleEncryptSuccessDetail(this.view);
    }
}
