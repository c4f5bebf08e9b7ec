package com.norreno.fileprotector;

import android.content.DialogInterface;

import java.util.Vector;

/**
 * Same dismiss handling as the list refresh listener: media restart while running, rebuild unless
 * sorting by name.
 */
final class ExtraRefreshDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final Vector items;
    ExtraRefreshDismissListener(Main m, Vector vec)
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
        if (!AppState.sortByName) {
            main.rebuildListItems(items);
        }
    }
}
