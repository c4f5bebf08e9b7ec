/*
 * Counts every file under each snapshot entry before any work, so progress has a total, then
 * decrypts entry by entry until cancelRequested is set; however the loop ends, the finally block
 * clears operationBusy and posts the closing messages.
 */
package com.norreno.fileprotector;

import java.io.File;

/**
 * Background decryption of the selection snapshot, ending with message 14 (the decrypt report);
 * count is read once, so items added later are ignored.
 */
final class DecryptRunnable implements Runnable
{
    final Main main;
    DecryptRunnable(Main m)
    {
        main = m;
    }
    public final void run()
    {
        try
        {
            main.doneFileCount = 0;
            main.totalFileCount = 0;
            int count = main.selectionSnapshot.size();
            for (int index = 0; index < count; index++)
            {
                File file = new File(main.selectionSnapshot.get(index));
                Main.countFiles(main, file);
            }
            main.handler.sendEmptyMessage(24);
            // cancelRequested is checked only between entries, so an entry already being decrypted
            // runs to its end.
            for (int index = 0; index < count && !main.cancelRequested; index++)
            {
                Main.resetTotalBytes(main);
                Main.resetDoneBytes(main);
                main.handler.sendEmptyMessage(34);
                File file = new File(main.selectionSnapshot.get(index));
                Main.decryptTreeEntry(main, file);
            }
            main.handler.sendEmptyMessage(25);
            Thread.sleep(200L);
        }
        catch (Throwable e)
        {
        }
        finally
        {
            // Runs on success, cancel or any Throwable, so operationBusy is cleared and message 14
            // is sent in every case.
            main.handler.sendEmptyMessage(6);
            main.handler.sendEmptyMessage(8);
            main.operationBusy = false;
            main.handler.sendEmptyMessage(14);
        }
    }
}
