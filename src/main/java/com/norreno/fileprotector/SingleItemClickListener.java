package com.norreno.fileprotector;

import android.view.View;

/**
 * Shares only the first selected item; an empty selection throws.
 */
final class SingleItemClickListener implements View.OnClickListener
{
    final Main main;
    SingleItemClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        main.shareItems((String)AppState.selectedItems.get(0));
        main.clearSelection();
    }
}
