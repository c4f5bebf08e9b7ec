package com.norreno.fileprotector;

import android.view.View;

/**
 * Click handler that only closes the message dialog.
 */
final class DismissClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    DismissClickListener(MessageDialog dialogRef) {
        dialog = dialogRef;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
