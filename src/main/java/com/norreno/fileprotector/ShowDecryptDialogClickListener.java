package com.norreno.fileprotector;

import android.view.View;

/**
 * The decrypt button's listener: handler message 40 opens the decrypt password dialog.
 */
final class ShowDecryptDialogClickListener implements View.OnClickListener
{
    final Main main;
    ShowDecryptDialogClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // The decrypt dialog is opened by the handler after this click returns.
        main.handler.sendEmptyMessage(40);
    }
}
