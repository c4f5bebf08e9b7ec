/*
 * On a click, builds and shows the file-or-folder choice dialog and attaches a dismiss listener
 * that acts on the stored choice; any exception while creating or showing it is swallowed.
 */
package com.norreno.fileprotector;

import android.view.View;

final class AddDialogClickListener implements View.OnClickListener
{
    final Main main;
    AddDialogClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        try
        {
            AddItemDialog dialog = new AddItemDialog(main);
            // Touching outside dismisses with addItemChoice 0, so nothing is created.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new AddDialogDismissListener(this));
            dialog.show();
        }
        catch (Exception e) {}
    }
}
