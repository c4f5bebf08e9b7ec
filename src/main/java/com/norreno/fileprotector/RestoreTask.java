package com.norreno.fileprotector;

import java.io.File;

/**
 * Background restore over main.itemPaths; count is read once, so items added later are ignored.
 */
final class RestoreTask implements Runnable
{
    final Main main;
    RestoreTask(Main m)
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
            // Stop is honoured only between items.
            for (int index = 0; index < count && !main.stopRequested; index++)
            {
                main.fileTypeFilter2();
                main.updateItemProgress();
                main.handler.sendEmptyMessage(34);
                File file = new File((String)main.itemPaths.get(index));
                main.unarchiveFile(file);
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
            main.handler.sendEmptyMessage(14);
        }
    }
}
