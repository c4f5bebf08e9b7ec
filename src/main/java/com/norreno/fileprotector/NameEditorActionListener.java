/*
 * Lets the keyboard's done, search or Enter key accept the archive name exactly as the OK button
 * does. The name gets the R.string.zip suffix and is checked in the parent folder. It is then
 * either stored in AppState with the dialog closed, or rejected with the fileexist toast.
 */
package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

final class NameEditorActionListener implements TextView.OnEditorActionListener {
    final CompressNameDialog dialog;
    private final EditText nameField;
    private final String parentPath;

    NameEditorActionListener(CompressNameDialog dialog0, EditText nameField0, String parentPath0) {
        dialog = dialog0;
        nameField = nameField0;
        parentPath = parentPath0;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionType, KeyEvent keyEvent) {
        boolean handled = false;
        try {
            // keyEvent is read only when actionType is neither done nor search. It can be null for
            // other editor actions, and the resulting exception leaves handled false.
            if (actionType == EditorInfo.IME_ACTION_DONE || actionType == EditorInfo.IME_ACTION_SEARCH || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Returning true consumes the action, so the editor does not also run its default
                // handling.
                handled = true;
                try {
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
                        // An existing file keeps the dialog open for another name.
                        dialog.handler.sendEmptyMessage(2);
                    }
                } catch (Exception ex) {}
            }
        } catch (Exception ex) {
        }
        return handled;
    }
}
