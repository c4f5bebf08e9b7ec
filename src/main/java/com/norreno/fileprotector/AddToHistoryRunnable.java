/*
 * Runnable that records one path in the history via FileHelper.addToHistory and silently drops any
 * exception it throws.
 */
package com.norreno.fileprotector;

final class AddToHistoryRunnable implements Runnable
{
    final Main main;
    private final String path;
    AddToHistoryRunnable(Main m, String p)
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
