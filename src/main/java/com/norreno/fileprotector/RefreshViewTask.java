package com.norreno.fileprotector;

/**
 * Refreshes the list only if its page still matches the current page.
 */
final class RefreshViewTask implements Runnable
{
    final Main main;
    private final int position;
    RefreshViewTask(Main m, int pos)
    {
        main = m;
        position = pos;
    }
    public final void run()
    {
        // A stale page number leaves the list untouched.
        if (position == main.pageNumber)
        {
            new StringBuilder(String.valueOf(position)).toString();
            AppState.isRenaming = false;
            main.listView.invalidateViews();
        }
        else
        {
            new StringBuilder(String.valueOf(position)).toString();
        }
    }
}
