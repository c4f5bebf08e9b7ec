package com.norreno.fileprotector;

import android.view.View;

/**
 * Shows the properties of the whole selection (the menu's Properties item), then closes the menu.
 */
final class PropertiesMenuClickListener implements View.OnClickListener
{
    final Main main;
    PropertiesMenuClickListener(Main m)
    {
        main = m;
    }
    public final void onClick(View view)
    {
        // Uses the global selection list, so the dialog covers every selected item.
        Main.showPropertiesDialog(main, AppState.selectedItems);
        main.dismissAllPopups();
    }
}
