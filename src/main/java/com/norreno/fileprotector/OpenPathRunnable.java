package com.norreno.fileprotector;

/**
 * Adds path to history; errors are ignored.
 */
final class OpenPathRunnable implements Runnable
{
    final Main main;
    private final String path;
    OpenPathRunnable(Main m, String p)
    {
        main = m;
        path = p;
    }
    public final void run()
    {
        try
        {
            FileHelper.getInstance().addToHistory(main, path);
        }
        catch (Exception e) {}
    }
}
