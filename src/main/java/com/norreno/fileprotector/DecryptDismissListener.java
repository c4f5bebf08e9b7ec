package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * After the decrypt password dialog: with decryptPasswordAccepted (password given) set, starts decrypting the
 * selection unless a task is active, else reports busy with message 11.
 */
final class DecryptDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    DecryptDismissListener(Main m)
    {
        main = m;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.decryptPasswordAccepted)
        {
            if (!main.operationBusy)
            {
                // Marked running before clearing lists so concurrent starts see it busy.
                main.operationBusy = true;
                main.cancelRequested = false;
                // Emptied so that the report lists only this run's results.
                main.decryptSuccesses.clear();
                main.decryptFailures.clear();
                main.handler.sendEmptyMessage(7);
                // Taken before the thread starts, and the thread reads only selectionSnapshot.
                Main.snapshotSelection(main);
                Main.startDecryptThread(main);
            }
            else
            {
                main.handler.sendEmptyMessage(11);
            }
        }
    }
}
