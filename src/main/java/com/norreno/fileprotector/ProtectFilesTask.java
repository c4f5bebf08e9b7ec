package com.norreno.fileprotector;

import java.io.File;

/**
 * Background job that walks main.pendingPaths against the target folder in path, posting progress
 * to main.handler; meant to run off the UI thread.
 */
final class ProtectFilesTask implements Runnable
{
    final Main main;
    private final String path;
    ProtectFilesTask(Main m, String path)
    {
        main = m;
        this.path = path;
    }
    public final void run()
    {
        try
        {
            main.processedCount = 0;
            main.skippedCount = 0;
            // First pass only sizes every pending item so progress has a total before any item is
            // handled.
            for (int index = 0; index < main.pendingPaths.size(); index++)
            {
                File file = new File((String)main.pendingPaths.get(index));
                main.computeFileSize(file);
            }
            // Sent after sizing completes, before the second pass begins.
            main.handler.sendEmptyMessage(24);
            // stopRequested is checked once per item, so a stop takes effect between items, never
            // mid-item.
            for (int index = 0; index < main.pendingPaths.size() && !main.stopRequested; index++)
            {
                File file = new File((String)main.pendingPaths.get(index));
                // the target folder itself or an item already inside it is not handled
                if (path.equals(file.getParent()) || path.equals(file.getPath())) {
                    main.handler.sendEmptyMessage(10);
                } else {
                    // An unreadable item goes through the root path first, then is sorted like any
                    // other.
                    if (!file.canRead())
                    {
                        main.checkWritePerm(file);
                        main.initMetaRoot(file);
                        FileUtils.getInstance().runRootOperation(main, file.getPath());
                    }
                    main.sortPendingItem(path, file);
                    main.updateProgress();
                }
            }
            // The short sleep lets the final progress message reach the UI before cleanup messages
            // follow.
            main.handler.sendEmptyMessage(25);
            Thread.sleep(200L);
        }
        catch (Exception e)
        {
        }
        finally
        {
            main.updateProgress();
            FileUtils.getInstance().startMediaService(main);
            main.setWifiLockState();
            main.disableScreenLock();
            main.pendingPaths.clear();
            main.pendingItems.clear();
            main.handler.sendEmptyMessage(6);
            main.handler.sendEmptyMessage(8);
            main.operationRunning = false;
            main.handler.sendEmptyMessage(12);
        }
    }
}
