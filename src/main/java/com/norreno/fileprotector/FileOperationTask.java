package com.norreno.fileprotector;

/**
 * Adds path to history; errors are ignored.
 */
final class FileOperationTask implements Runnable
{
    final Main main;
    private final String path;
    FileOperationTask(Main m, String p)
    {
        main = m;
        path = p;
    }
    public final void run()
    {
        try
        {
            FileUtils.getInstance().addToHistory(main, path);
        }
        catch (Exception e) {}
    }
}
