package com.norreno.fileprotector;

import java.io.File;

/**
 * Background job that pastes the copied items (main.copyItems) into the target folder in path,
 * posting progress to main.handler; meant to run off the UI thread.
 */
final class PasteCopyRunnable implements Runnable
{
    final Main main;
    private final String path;
    PasteCopyRunnable(Main m, String path)
    {
        main = m;
        this.path = path;
    }
    public final void run()
    {
        try
        {
            // Counters reset so a previous run's progress does not carry over.
            main.doneFileCount = 0;
            main.totalFileCount = 0;
            // First pass only sizes every pending item so progress has a total before any item is
            // handled.
            for (int index = 0; index < main.copyItems.size(); index++)
            {
                File file = new File(main.copyItems.get(index));
                Main.countFiles(main, file);
            }
            // Sent after sizing completes, before the second pass begins.
            main.handler.sendEmptyMessage(24);
            // cancelRequested is checked once per item, so a stop takes effect between items, never
            // mid-item.
            for (int index = 0; index < main.copyItems.size() && !main.cancelRequested; index++)
            {
                File file = new File(main.copyItems.get(index));
                // the target folder itself or an item already inside it is not handled
                if (path.equals(file.getParent()) || path.equals(file.getPath())) {
                    main.handler.sendEmptyMessage(10);
                } else {
                    // An unreadable item goes through the root path first, then is sorted like any
                    // other.
                    if (!file.canRead())
                    {
                        // The entry is saved before its permissions are changed, and
                        // restorePendingAttributes runs after the copy.
                        Main.savePermissionsEntry(main, file);
                        Main.scanDirectoryEntry(main, file);
                        FileHelper.getInstance().applyDefaultPermissions(main, file.getPath());
                    }
                    Main.copyEntry(main, path, file);
                    Main.restorePendingAttributes(main);
                }
            }
            // The short sleep lets the final progress message reach the UI before cleanup messages
            // follow.
            main.handler.sendEmptyMessage(25);
            Thread.sleep(200L);
        }
        catch (Exception e)
        {
            // String.valueOf turns a null message into the text "null", so message 17 always
            // carries a string.
            main.handler.sendMessage(main.handler.obtainMessage(17, String.valueOf(e.getMessage())));
        }
        finally
        {
            // Runs after success, failure and cancel alike: attributes restored, media service
            // started, both modes and lists cleared.
            Main.restorePendingAttributes(main);
            FileHelper.getInstance().startMediaService(main);
            Main.clearCopyMode(main);
            Main.clearCutMode(main);
            main.copyItems.clear();
            main.cutItems.clear();
            main.handler.sendEmptyMessage(6);
            main.handler.sendEmptyMessage(8);
            // Cleared only after the lists are emptied, and before the final message 12.
            main.operationBusy = false;
            main.handler.sendEmptyMessage(12);
        }
    }
}
