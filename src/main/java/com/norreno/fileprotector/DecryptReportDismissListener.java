package com.norreno.fileprotector;

import android.widget.PopupWindow;

/**
 * Passes decrypt-report popup dismissal on to the activity.
 */
final class DecryptReportDismissListener implements PopupWindow.OnDismissListener {
    final Main activity;

    DecryptReportDismissListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss() {
        // Runs however the popup closes.
        Main.clearDecryptReportOpen(this.activity);
    }
}
