/*
 * Click handler that only calls dismiss on the PermissionsDialog given at construction. It reads
 * no view state.
 */
package com.norreno.fileprotector;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PermissionsDialog dialog;

    DismissClickListener(PermissionsDialog dialogRef) {
        dialog = dialogRef;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
