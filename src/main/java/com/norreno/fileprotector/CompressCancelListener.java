/*
 * Handles the cancel button of the zip progress dialog. It raises the dialog's cancelled flag,
 * which the worker thread polls between files and chunks, clears AppState.filesChanged and closes
 * the dialog.
 */
package com.norreno.fileprotector;

import android.view.View;

final class CompressCancelListener implements View.OnClickListener {
    final CompressProgressDialog dialog;

    CompressCancelListener(CompressProgressDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancelled = true;
        AppState.filesChanged = false;
        dialog.dismiss();
    }
}
