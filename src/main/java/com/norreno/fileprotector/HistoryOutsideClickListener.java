/*
 * Dismisses the history dialog when its outer area is tapped; selectedPath stays empty as the
 * dialog's constructor left it, so the dismiss handler does nothing.
 */
package com.norreno.fileprotector;

import android.view.View;

final class HistoryOutsideClickListener implements View.OnClickListener {
    final HistoryDialog dialog;

    HistoryOutsideClickListener(HistoryDialog historyDialog) {
        this.dialog = historyDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
