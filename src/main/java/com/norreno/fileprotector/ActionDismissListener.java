package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.view.View;

import java.util.Vector;

/**
 * Applies the action chosen in the item dialog to the one path it was opened for.
 */
final class ActionDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final View view;
    private final String path;
    ActionDismissListener(Main m, View v, String p)
    {
        main = m;
        view = v;
        path = p;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // Clears the row highlight however the dialog closed.
        view.setBackgroundColor(main.getResources().getColor(R.color.transparent));
        // fileCount 0 means no action was chosen; values outside 1 to 9 also do nothing.
        if (AppState.fileCount != 0)
        {
            // Wrapped in a vector because the bulk methods take a list.
            Vector paths = new Vector();
            paths.add(path);
            switch (AppState.fileCount)
            {
                case 9:
                {
                    main.shareItems((String)paths.get(0));
                    break;
                }
                case 8:
                {
                    main.processFileAction(paths);
                    break;
                }
                case 7:
                {
                    main.confirmDeleteItems(paths);
                    break;
                }
                case 6:
                {
                    main.deleteFiles(paths);
                    break;
                }
                case 5:
                {
                    main.startOperation(paths);
                    break;
                }
                case 4:
                {
                    main.decryptFiles(paths);
                    break;
                }
                case 3:
                {
                    main.decompressFiles(paths);
                    break;
                }
                case 2:
                {
                    FileUtils.getInstance().shareFiles(main, main.archiveItemFiles(paths));
                    break;
                }
                case 1:
                {
                    FileUtils.getInstance().startMediaService(main, path);
                    break;
                }
            }
        }
    }
}
