/*
 * Asks for the name of a new zip archive before compression starts. It proposes a default name,
 * opens the keyboard and wires OK, the keyboard action key and cancel to listeners. Those
 * listeners either record an accepted name in AppState or close without one. A name whose file
 * already exists in the source folder triggers a toast through the handler instead.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.io.File;
import java.util.Vector;

public final class CompressNameDialog extends Dialog {
    Handler handler = new CompressNameHandler(this);
    final Context context;

    public CompressNameDialog(Context context0, Vector files) {
        super(context0, R.style.DialogTheme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.compress);
        this.context = context0;
        // Reset first, so the flag is true after dismissal only when OK or the action key accepted
        // a name.
        AppState.zipNameAccepted = false;
        EditText fileNameEdit = (EditText)this.findViewById(R.id.txtFileNameCompressDialog);
        File firstFile = new File((String)files.get(0));
        fileNameEdit.setText(firstFile.getName());
        // With several items the parent folder name is proposed: for /sdcard/a/x.txt and
        // /sdcard/a/y.txt the field shows a, and for x.txt alone it shows x.txt.
        if (files.size() > 1) {
            fileNameEdit.setText(firstFile.getParentFile().getName());
        }
        fileNameEdit.setHint(fileNameEdit.getText());
        // The hint keeps the default, and selecting the whole text lets typing replace it.
        fileNameEdit.setSelection(0, fileNameEdit.getText().toString().length());
        FileHelper.getInstance();
        FileHelper.showKeyboardForDialog(this);
        this.findViewById(R.id.btnOKCompressDialog).setOnClickListener(new CompressNameOkClickListener(this, fileNameEdit, firstFile.getParent()));
        fileNameEdit.setOnEditorActionListener(new NameEditorActionListener(this, fileNameEdit, firstFile.getParent()));
        this.findViewById(R.id.btnCancelCompressDialog).setOnClickListener(new CompressNameCancelClickListener(this, fileNameEdit));
    }
}
