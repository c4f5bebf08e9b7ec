package com.norreno.fileprotector;

import android.view.View;

/**
 * Shares archived copies of the selection; any failure is swallowed and leaves the selection in
 * place.
 */
final class ArchiveClickListener implements View.OnClickListener
{
    final Main main;
    ArchiveClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        try
        {
            FileUtils.getInstance().shareFiles(main, main.archiveItemFiles(AppState.selectedItems));
            main.clearSelection();
        }
        catch (Exception e) {}
    }
}
