/*
 * Handles cancel in the zip-name dialog. It leaves AppState.zipNameAccepted false so that no
 * archive name counts as chosen, hides the soft keyboard from the name field and closes the
 * dialog.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

final class CompressNameCancelClickListener implements View.OnClickListener {
    final CompressNameDialog dialog;
    private final EditText nameField;

    CompressNameCancelClickListener(CompressNameDialog dialog0, EditText nameField0) {
        dialog = dialog0;
        nameField = nameField0;
    }

    @Override
    public final void onClick(View view) {
        AppState.zipNameAccepted = false;
        FileHelper.getInstance();
        FileHelper.hideKeyboardFromView(dialog.context, nameField);
        dialog.dismiss();
    }
}
