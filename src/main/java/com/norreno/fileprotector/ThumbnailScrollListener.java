/*
 * Publishes every scroll-state change to AppState.listScrollState. Once the list goes idle, it
 * walks the attached row views and asks Main's fileIconLoader for each row whose checked tag is
 * not 1, passing the lower-cased path. Per-scroll callbacks are ignored.
 */
package com.norreno.fileprotector;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

final class ThumbnailScrollListener implements AbsListView.OnScrollListener
{
    final Main main;
    private final ListView list;
    ThumbnailScrollListener(Main m, ListView list)
    {
        main = m;
        this.list = list;
    }
    public final void onScroll(AbsListView absListView, int firstVisible, int visible, int total) {}
    public final void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        // This is stored before the idle check, so states other than idle are recorded too.
        AppState.listScrollState = scrollState;
        try
        {
            // once scrolling stops, load thumbnails for visible rows not yet loaded
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                for (int position = 0; position < list.getChildCount(); position++)
                {
                    ImageView view = (ImageView)list.getChildAt(position).findViewById(R.id.ivImage);
                    // Tags are read as strings and parsed. A missing tag or a non-number throws,
                    // and the catch then ends the loop for that scroll.
                    if (Integer.parseInt(view.getTag(R.string.tag_checked).toString()) != 1)
                    {
                        String path = view.getTag(R.string.tag_file_path).toString();
                        main.fileIconLoader.showFileIcon(main, view, path.toLowerCase());
                    }
                }
                return;
            }
        }
        catch (Exception e) {}
    }
}
