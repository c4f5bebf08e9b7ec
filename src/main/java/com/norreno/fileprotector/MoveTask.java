package com.norreno.fileprotector;

import java.io.File;

/**
 * Background move over main.itemPaths; same shape as the restore task, ending with message 15.
 */
final class MoveTask implements Runnable
{
    final Main main;
    MoveTask(Main m)
    {
        main = m;
    }
    public final void run()
    {
        try
        {
            main.processedCount = 0;
            main.skippedCount = 0;
            int count = main.itemPaths.size();
            for (int index = 0; index < count; index++)
            {
                File file = new File((String)main.itemPaths.get(index));
                main.computeFileSize(file);
            }
            main.handler.sendEmptyMessage(24);
            for (int index = 0; index < count && !main.stopRequested; index++)
            {
                // Each item is checked and progress posted before it is moved.
                main.fileTypeFilter2();
                main.updateItemProgress();
                main.handler.sendEmptyMessage(34);
                File file = new File((String)main.itemPaths.get(index));
                main.moveFileToDest(file);
            }
            main.handler.sendEmptyMessage(25);
            Thread.sleep(200L);
        }
        catch (Throwable e)
        {
        }
        finally
        {
            main.handler.sendEmptyMessage(6);
            main.handler.sendEmptyMessage(8);
            main.operationRunning = false;
            main.handler.sendEmptyMessage(15);
        }
    }
}
