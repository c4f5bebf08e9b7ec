package com.norreno.fileprotector;

import java.io.File;

/**
 * Background encryption of the selection snapshot; same shape as the decrypt task, ending with
 * message 15 (the encrypt report).
 */
final class EncryptRunnable implements Runnable
{
    final Main main;
    EncryptRunnable(Main m)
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
            // Counts every file first so that the progress total is known before any work starts.
            for (int index = 0; index < count; index++)
            {
                File file = new File(main.selectionSnapshot.get(index));
                Main.countFiles(main, file);
            }
            main.handler.sendEmptyMessage(24);
            // Stop is honoured only between items, never during one.
            for (int index = 0; index < count && !main.cancelRequested; index++)
            {
                // Byte progress is reset and posted before each item is encrypted.
                Main.resetTotalBytes(main);
                Main.resetDoneBytes(main);
                main.handler.sendEmptyMessage(34);
                File file = new File(main.selectionSnapshot.get(index));
                Main.encryptTreeEntry(main, file);
            }
            main.handler.sendEmptyMessage(25);
            Thread.sleep(200L);
        }
        catch (Throwable e)
        {
        }
        finally
        {
            // The finally block always runs, even after an error or a stop, so the busy flag is
            // never left set.
            main.handler.sendEmptyMessage(6);
            main.handler.sendEmptyMessage(8);
            // Cleared before message 15 is queued, so a new run can start once the report is
            // handled.
            main.operationBusy = false;
            main.handler.sendEmptyMessage(15);
        }
    }
}
