/*
 * Once the history dialog closes, acts on AppState.selectedPath: an empty value means nothing was
 * chosen; an existing file is opened with FileHelper.openFile; any other path, including one that
 * does not exist, becomes the activity's currentDir and the list reloads, unless it equals the
 * directory already shown.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.io.File;

final class HistoryDialogDismissHandler implements DialogInterface.OnDismissListener {
    final ShowHistoryClickListener owner;

    HistoryDialogDismissHandler(ShowHistoryClickListener showHistoryClickListener) {
        this.owner = showHistoryClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (AppState.selectedPath.length() > 0) {
            File file = new File(AppState.selectedPath);
            if (file.isFile()) {
                FileHelper.getInstance();
                FileHelper.openFile(this.owner.activity, AppState.selectedPath);
            } else if (!this.owner.activity.currentDir.getPath().equals(AppState.selectedPath)) {
                this.owner.activity.currentDir = file;
                Main.reload(this.owner.activity, false);
            }
        }
    }
}
