package com.norreno.fileprotector;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Publishes the visible window and scroll state of the main list for the icon loaders; once
 * scrolling stops after a large enough move, cancels the loads in flight and has the rows bound
 * again shortly after.
 */
final class ListScrollListener implements AbsListView.OnScrollListener
{
    /**
     * Fixed at construction; the same Main receives every scroll update.
     */
    final Main main;
    private final ListView list;
    ListScrollListener(Main m, ListView list)
    {
        main = m;
        this.list = list;
    }
    public final void onScroll(AbsListView absListView, int firstVisible, int visible, int total)
    {
        main.visibleRowCount = visible;
        AppState.firstVisiblePosition = firstVisible;
        // lastVisiblePosition is one past the last visible row, e.g. first 10 with 8 visible gives 18.
        AppState.lastVisiblePosition = firstVisible + visible;
        // A scroll ends the freeze that a check-box tap puts on row binding.
        main.listBusy = false;
    }
    /**
     * Called on each state change. Only a change to idle can start a rebind, and listPosition
     * always becomes the reference for the next one.
     */
    public final void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        AppState.listScrollState = scrollState;
        int firstVisible = list.getFirstVisiblePosition();
        try
        {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                // rebind the rows once the list moved by at least a third of a screen
                int distance = main.listPosition > firstVisible ? main.listPosition - firstVisible : firstVisible - main.listPosition;
                // Integer division: 8 visible rows give a threshold of 2. With fewer than 3
                // visible rows it is 0, so every stop rebinds.
                if (distance >= main.visibleRowCount / 3)
                {
                    // Loads in flight are dropped until DelayedRebindRunnable clears the flag.
                    AppState.cancelLoading = true;
                    // Each rebind request gets a new token, passed along with it.
                    main.rebindToken = main.rebindToken + 1;
                    Main.scheduleRebind(main, main.rebindToken);
                }
            }
            // Updated on every state change.
            main.listPosition = firstVisible;
        }
        catch (Exception e) {}
    }
}
