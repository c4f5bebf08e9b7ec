package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the encrypt password dialog: with encryptPasswordAccepted (password given) set, starts encrypting the
 * selection if no task is active, else reports busy with message 11.
 */
final class EncryptDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    EncryptDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.encryptPasswordAccepted)
        {
            if (!main.operationBusy)
            {
                // Set before work starts so a second dismiss sees the run as active.
                main.operationBusy = true;
                main.cancelRequested = false;
                // Emptied so that the report lists only this run's results.
                main.encryptSuccesses.clear();
                main.encryptFailures.clear();
                main.handler.sendEmptyMessage(7);
                // Taken before the thread starts, and the thread reads only selectionSnapshot.
                Main.snapshotSelection(main);
                Main.startEncryptThread(main);
            }
            else
            {
                main.handler.sendEmptyMessage(11);
            }
        }
    }
}
