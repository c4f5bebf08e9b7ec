/*
 * Records choice 1 in shared state before dismissing, so the dismiss listener then opens the
 * new-file dialog.
 */
package com.norreno.fileprotector;

import android.view.View;

final class NewFileClickListener implements View.OnClickListener
{
    final AddItemDialog dialog;
    NewFileClickListener(AddItemDialog d)
    {
        dialog = d;
    }
    public final void onClick(View view)
    {
        AppState.addItemChoice = 1;
        dialog.dismiss();
    }
}
