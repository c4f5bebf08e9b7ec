package com.norreno.fileprotector;

import android.view.View;

import java.io.File;

/**
 * Starts a protect or restore run from the current selection and flags.
 */
final class StartClickListener implements View.OnClickListener
{
    final Main main;
    StartClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        AppState.isDragging = false;
        AppState.isSelectionMode = false;
        AppState.hasSdCard = false;
        AppState.isActive = true;
        // Clear any earlier stop request so the new run is not cut short at once.
        main.stopRequested = false;
        main.operationRunning = true;
        main.handler.sendEmptyMessage(3);
        main.handler.sendEmptyMessage(7);
        // Protect mode checks free space first; with neither mode set, nothing beyond the messages
        // happens.
        if (main.protectMode)
        {
            main.validatePendingItems();
            for (int index = 0; index < main.pendingPaths.size(); index++)
            {
                File file = new File((String)main.pendingPaths.get(index));
                main.computeFileSize(file);
            }
            long required = main.requiredBytes;
            // Example: 500 MB required with 300 MB free shows 200 MB needed and aborts the run.
            if (required > FileUtils.getInstance().getAvailableBytes(main.rootFile.getPath()))
            {
                main.sizeText = FileUtils.getInstance().formatByteSize(main, Long.valueOf(main.requiredBytes));
                main.freeText = FileUtils.getInstance().formatByteSize(main, Long.valueOf(FileUtils.getInstance().getAvailableBytes(main.rootFile.getPath())));
                main.neededText = FileUtils.getInstance().formatByteSize(main, Long.valueOf(main.requiredBytes - FileUtils.getInstance().getAvailableBytes(main.rootFile.getPath())));
                main.handler.sendEmptyMessage(16);
                main.handler.sendEmptyMessage(6);
                main.handler.sendEmptyMessage(4);
                // Reset so later clicks are not blocked as if a run were active.
                main.operationRunning = false;
            }
            else
            {
                main.showKeepScreenDialog(main.rootFile.getPath());
            }
        }
        else if (main.restoreMode)
        {
            main.showRestoreDialog(main.rootFile.getPath());
        }
    }
}
