package com.norreno.fileprotector;

import android.widget.PopupWindow;

/**
 * Passes filter-popup dismissal on to the activity.
 */
final class FilterDismissListener implements PopupWindow.OnDismissListener {
    final Main activity;

    FilterDismissListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss() {
        this.activity.onFilterDismissed();
    }
}
