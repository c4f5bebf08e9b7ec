package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Closing the start-up password dialog shows the list when the password was accepted
 * (AppState.passwordVerified), otherwise ends the activity.
 */
final class PasswordDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    PasswordDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.passwordVerified)
        {
            // initViews runs only after a match. Without one, the activity ends without building
            // the list.
            main.initViews();
            return;
        }
        main.finish();
    }
}
