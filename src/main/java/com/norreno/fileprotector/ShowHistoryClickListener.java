/*
 * On a tap, opens a HistoryDialog whose storage rows come from historyPaths, lets a touch outside
 * the window close it, and attaches HistoryDialogDismissHandler so the chosen path is acted on
 * once the dialog closes.
 */
package com.norreno.fileprotector;

import android.view.View;

import java.util.Vector;

final class ShowHistoryClickListener implements View.OnClickListener {
    final Main activity;
    private final Vector historyPaths;

    ShowHistoryClickListener(Main main, Vector historyPaths) {
        this.activity = main;
        this.historyPaths = historyPaths;
    }

    @Override
    public final void onClick(View view) {
        HistoryDialog dialog = new HistoryDialog(this.activity, this.historyPaths);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new HistoryDialogDismissHandler(this));
        dialog.show();
    }
}
