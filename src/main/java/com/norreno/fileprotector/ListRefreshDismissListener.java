package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * After dismiss, restarts media service if running, and rebuilds the list unless name sorting is
 * on.
 */
final class ListRefreshDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    ListRefreshDismissListener(Main m, Vector vec)
    {
        main = m;
        items = vec;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.isRunning)
        {
            FileUtils.getInstance().startMediaService(main);
            main.hideSelectionBar(false);
        }
        // Under name sorting the stored items are not rebuilt here.
        if (!AppState.sortByName) {
            main.rebuildListItems(items);
        }
    }
}
