package com.norreno.fileprotector;

import android.view.View;

/**
 * The encrypt button's listener: handler message 39 opens the encrypt password dialog.
 */
final class ShowEncryptDialogClickListener implements View.OnClickListener
{
    final Main main;
    ShowEncryptDialogClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // The encrypt dialog is opened by the handler after this click returns.
        main.handler.sendEmptyMessage(39);
    }
}
