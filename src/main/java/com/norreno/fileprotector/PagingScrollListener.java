package com.norreno.fileprotector;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Tracks the visible window and loads another page after a large enough scroll.
 */
final class PagingScrollListener implements AbsListView.OnScrollListener
{
    final Main main;
    private final ListView list;
    PagingScrollListener(Main m, ListView list)
    {
        main = m;
        this.list = list;
    }
    public final void onScroll(AbsListView absListView, int firstVisible, int visible, int total)
    {
        main.visibleCount = visible;
        AppState.totalCount = firstVisible;
        // pendingCount is one past the last visible row, e.g. first 10 with 8 visible gives 18.
        AppState.pendingCount = firstVisible + visible;
        main.scrolled = false;
    }
    public final void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        AppState.selectedCount = scrollState;
        int firstVisible = list.getFirstVisiblePosition();
        try
        {
            if (main.pagingEnabled && scrollState == 0)
            {
                main.renameTask();
                // load more once the list moved by at least a third of a screen
                int distance = main.lastFirstVisible > firstVisible ? main.lastFirstVisible - firstVisible : firstVisible - main.lastFirstVisible;
                if (distance >= main.visibleCount / 3)
                {
                    main.pageNumber = main.pageNumber + 1;
                    main.loadMoreItems(main.pageNumber);
                }
            }
            // Updated on every state change, even when paging is off.
            main.lastFirstVisible = firstVisible;
        }
        catch (Exception e) {}
    }
}
