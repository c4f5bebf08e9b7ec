/*
 * Accepts the typed archive name when OK is tapped. The name gets the R.string.zip suffix and is
 * checked against the parent folder of the first selected item. Only a name with no existing file
 * is stored in AppState and closes the dialog.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

import java.io.File;

final class CompressNameOkClickListener implements View.OnClickListener {
    final CompressNameDialog dialog;
    private final EditText nameField;
    private final String parentPath;

    CompressNameOkClickListener(CompressNameDialog dialog0, EditText nameField0, String parentPath0) {
        dialog = dialog0;
        nameField = nameField0;
        parentPath = parentPath0;
    }

    @Override
    public final void onClick(View view) {
        try {
            // For input backup, the file checked is parentPath/backup followed by the suffix; the
            // stored zipFileName has no folder part.
            String newZipName = nameField.getText() + dialog.context.getString(R.string.zip);
            String fullPath = parentPath + "/" + newZipName;
            File targetFile = new File(fullPath);
            if (!targetFile.exists()) {
                AppState.zipFileName = newZipName;
                AppState.zipNameAccepted = true;
                FileHelper.getInstance();
                FileHelper.hideKeyboardFromView(dialog.context, nameField);
                dialog.dismiss();
            } else {
                // An existing file leaves the dialog open and posts message 2, so the handler
                // shows the fileexist toast.
                dialog.handler.sendEmptyMessage(2);
            }
        } catch (Exception ex) {}
    }
}
