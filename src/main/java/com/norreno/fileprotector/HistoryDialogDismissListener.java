package com.norreno.fileprotector;

import android.view.View;

/**
 * Closes the dialog when the area outside the inner panel is tapped.
 */
final class HistoryDialogDismissListener implements View.OnClickListener {
    final HistoryDialog dialog;

    HistoryDialogDismissListener(HistoryDialog historyDialog) {
        this.dialog = historyDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
