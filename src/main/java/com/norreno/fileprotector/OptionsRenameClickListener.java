package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle rename options item clicks.
 *
 */
final class OptionsRenameClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsRenameClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 3 cut, 4 copy, 6 delete, 7 zip, 8
   * properties, 9 extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (5 = rename)
    AppState.itemAction = 5;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
