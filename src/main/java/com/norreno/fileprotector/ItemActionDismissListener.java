/*
 * Runs when the per-item action dialog closes: it clears the row's highlight, then applies the
 * action stored in AppState.itemAction to this one path. The path is wrapped in a one-item Vector
 * so that the Main helpers, which take a selection, can be reused.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.view.View;

import java.util.Vector;

final class ItemActionDismissListener implements DialogInterface.OnDismissListener
{
    final Main main;
    private final View view;
    private final String path;
    ItemActionDismissListener(Main m, View v, String p)
    {
        main = m;
        view = v;
        path = p;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        // The highlight is cleared on every dismissal, whether or not an action was picked.
        view.setBackgroundColor(main.getResources().getColor(R.color.transparent));
        // itemAction 0 means no action was chosen; values outside 1 to 9 also do nothing.
        if (AppState.itemAction != 0)
        {
            // A fresh Vector is built on each dismissal, so the action works only on this path and
            // never on AppState.selectedItems.
            Vector paths = new Vector();
            paths.add(path);
            switch (AppState.itemAction)
            {
                case 9:
                {
                    // Action 9 treats the path as a zip to extract; paths.get(0) is the same
                    // string as path.
                    Main.showFileEntryDialog(main, (String)paths.get(0));
                    break;
                }
                case 8:
                {
                    Main.showPropertiesDialog(main, paths);
                    break;
                }
                case 7:
                {
                    Main.showCompressNameDialog(main, paths);
                    break;
                }
                case 6:
                {
                    Main.showDeleteConfirmDialog(main, paths);
                    break;
                }
                case 5:
                {
                    Main.startRename(main, paths);
                    break;
                }
                case 4:
                {
                    Main.startCopy(main, paths);
                    break;
                }
                case 3:
                {
                    Main.startCut(main, paths);
                    break;
                }
                case 2:
                {
                    // Action 2 turns the path into URIs through collectSelectedUris before
                    // FileHelper shares them.
                    FileHelper.getInstance().shareFiles(main, Main.collectSelectedUris(main, paths));
                    break;
                }
                case 1:
                {
                    // Action 1 passes the raw path, not the Vector.
                    FileHelper.getInstance().showFileDialog(main, path);
                    break;
                }
            }
        }
    }
}
