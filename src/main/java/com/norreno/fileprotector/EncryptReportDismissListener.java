package com.norreno.fileprotector;

import android.widget.PopupWindow;

/**
 * Passes encrypt-report popup dismissal on to the activity.
 */
final class EncryptReportDismissListener implements PopupWindow.OnDismissListener {
    final Main activity;

    EncryptReportDismissListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss() {
        // Runs however the popup closes.
        Main.clearEncryptReportOpen(this.activity);
    }
}
