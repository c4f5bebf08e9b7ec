package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Choice dialog for new file or folder; the choice travels through AppState.addItemChoice, read by the
 * dismiss listener.
 */
public final class AddItemDialog extends Dialog
{
    public AddItemDialog(Context context)
    {
        super(context, R.style.DialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add);
        // Reset so dismissing without a choice leads to neither action.
        AppState.addItemChoice = 0;
        findViewById(R.id.linearNewFile).setOnClickListener(new NewFileClickListener(this));
        findViewById(R.id.linearNewFolder).setOnClickListener(new NewFolderClickListener(this));
    }
}
