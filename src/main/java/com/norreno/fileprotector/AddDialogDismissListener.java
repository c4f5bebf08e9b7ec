package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Acts on the choice left in AppState.addItemChoice: 1 adds a file, 2 a folder.
 */
final class AddDialogDismissListener implements DialogInterface.OnDismissListener
{
    final AddDialogClickListener owner;
    AddDialogDismissListener(AddDialogClickListener parent)
    {
        owner = parent;
    }
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (AppState.addItemChoice == 1) {
            Main.showNewFileDialog(owner.main);
        } else if (AppState.addItemChoice == 2) {
            Main.showNewFolderDialog(owner.main);
        }
    }
}
