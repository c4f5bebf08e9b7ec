package com.norreno.fileprotector;

import android.view.View;

/**
 * Opens or closes the encrypt report's "failed" list; acts on the report view captured at
 * construction, not the one that was clicked.
 */
final class EncryptFailedClickListener implements View.OnClickListener {
    final Main activity;
    /**
     * The report view whose failed list is toggled, fixed when the listener is built.
     */
    private final View view;

    EncryptFailedClickListener(Main main, View view) {
        this.activity = main;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Main.toggleEncryptFailedDetail(this.view);
    }
}
