/*
 * On a tap, empties the history by writing an empty string to the config file named by the history
 * string, then removes every row from the dialog's history list so the screen matches the file.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {
    final HistoryDialog dialog;
    private final Context context;

    ClearHistoryClickListener(HistoryDialog historyDialog, Context context) {
        this.dialog = historyDialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        FileHelper.getInstance();
        FileHelper.writeConfigFile(this.context, this.context.getString(R.string.history), "");
        this.dialog.historyContainer.removeAllViews();
    }
}
