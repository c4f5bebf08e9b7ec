/*
 * Resets the shared prompt flags and Main's cancel and busy flags, posts handler messages 3 and 7,
 * then starts a copy or a cut into Main.currentDir. For a copy, totalBytesCounter is reset and
 * then filled by Main.countFiles over each copied path before it is compared with the folder's
 * free bytes.
 */
package com.norreno.fileprotector;

import android.view.View;

import java.io.File;

/**
 * The paste button: pastes the copied or cut items into the current folder, resetting the
 * overwrite-prompt answers first.
 */
final class PasteClickListener implements View.OnClickListener
{
    final Main main;
    PasteClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        AppState.applyToAll = false;
        AppState.skipExisting = false;
        AppState.keepBothCopies = false;
        // Overwrite starts as the default with the other three answers off, so each paste begins
        // from the same prompt state.
        AppState.overwriteExisting = true;
        main.cancelRequested = false;
        main.operationBusy = true;
        main.handler.sendEmptyMessage(3);
        main.handler.sendEmptyMessage(7);
        // Copy mode checks free space first; with neither mode set, nothing beyond the messages
        // happens.
        if (main.copyMode)
        {
            Main.resetTotalBytesCounter(main);
            for (int index = 0; index < main.copyItems.size(); index++)
            {
                File file = new File(main.copyItems.get(index));
                Main.countFiles(main, file);
            }
            // Example: 500 MB to copy against 200 MB free takes the first branch, and the
            // needed-space text shows 300 MB.
            long required = main.totalBytesCounter;
            if (required > FileHelper.getInstance().getAvailableBytes(main.currentDir.getPath()))
            {
                main.requiredSpaceText = FileHelper.getInstance().formatByteSize(main, Long.valueOf(main.totalBytesCounter));
                main.freeSpaceText = FileHelper.getInstance().formatByteSize(main, Long.valueOf(FileHelper.getInstance().getAvailableBytes(main.currentDir.getPath())));
                main.neededSpaceText = FileHelper.getInstance().formatByteSize(main, Long.valueOf(main.totalBytesCounter - FileHelper.getInstance().getAvailableBytes(main.currentDir.getPath())));
                main.handler.sendEmptyMessage(16);
                main.handler.sendEmptyMessage(6);
                main.handler.sendEmptyMessage(4);
                // Busy is cleared here because no copy is started after a shortfall.
                main.operationBusy = false;
            }
            else
            {
                Main.startPasteCopy(main, main.currentDir.getPath());
            }
        }
        else if (main.cutMode)
        {
            Main.startPasteCut(main, main.currentDir.getPath());
        }
    }
}
