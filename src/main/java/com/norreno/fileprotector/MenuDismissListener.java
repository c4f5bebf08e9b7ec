/*
 * When the popup window is dismissed, for any reason, hands the activity to Main.clearMenuOpen.
 */
package com.norreno.fileprotector;

import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {
    final Main activity;

    MenuDismissListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onDismiss() {
        Main.clearMenuOpen(this.activity);
    }
}
