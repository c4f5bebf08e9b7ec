package com.norreno.fileprotector;

/**
 * Posted 250 ms after the main list stops scrolling: lets the icon loaders run again and rebinds
 * the rows, but only if no later scroll has posted a newer token.
 */
final class DelayedRebindRunnable implements Runnable
{
    final Main main;
    private final int token;
    DelayedRebindRunnable(Main m, int token)
    {
        main = m;
        this.token = token;
    }
    public final void run()
    {
        // A stale token leaves the list untouched.
        if (token == main.rebindToken)
        {
            // Cleared before invalidating so that the rows rebound here load their icons again.
            AppState.cancelLoading = false;
            main.listView.invalidateViews();
        }
    }
}
