package com.norreno.fileprotector;

import android.widget.PopupWindow;

/**
 * Passes sort-popup dismissal on to the activity.
 */
final class SortDismissListener implements PopupWindow.OnDismissListener {
    final Main activity;

    SortDismissListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss() {
        this.activity.onSortDismissed();
    }
}
