package com.norreno.fileprotector;

/**
 * Posted 250 ms after the main list stops scrolling: lets the icon loaders run again and rebinds
 * the rows, but only if no later scroll has posted a newer token.
 */
final class DelayedRebindRunnable implements Runnable
{
    final Main main;
    private final int position;
    DelayedRebindRunnable(Main m, int pos)
    {
        main = m;
        position = pos;
    }
    public final void run()
    {
        // A stale token leaves the list untouched.
        if (position == main.pageIndex)
        {
            new StringBuilder(String.valueOf(position)).toString();
            AppState.cancelLoading = false;
            main.listView.invalidateViews();
        }
        else
        {
            new StringBuilder(String.valueOf(position)).toString();
        }
    }
}
