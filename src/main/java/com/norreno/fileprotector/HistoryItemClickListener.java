/*
 * Handles a tap on one row of the history dialog by storing the row's path in
 * AppState.selectedPath and dismissing the dialog, whose dismiss handler then opens or navigates
 * to that path.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.View;

final class HistoryItemClickListener implements View.OnClickListener {
    final HistoryDialog dialog;
    private final boolean fromHistory;
    private final Context context;
    private final String path;

    HistoryItemClickListener(HistoryDialog historyDialog, boolean fromHistory, Context context, String path) {
        this.dialog = historyDialog;
        this.fromHistory = fromHistory;
        this.context = context;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        // History entries move to the top of the history when opened; device and storage rows do not.
        if (this.fromHistory) {
            FileHelper.getInstance();
            FileHelper.moveToTopOfHistory(this.context, this.path);
        }
        // Set before dismiss, because the dismiss handler reads this value to decide what to open
        // or show.
        AppState.selectedPath = this.path;
        this.dialog.dismiss();
    }
}
