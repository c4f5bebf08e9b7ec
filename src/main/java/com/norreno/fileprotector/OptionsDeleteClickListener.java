package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle delete options item clicks.
 *
 */
final class OptionsDeleteClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsDeleteClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 3 cut, 4 copy, 5 rename, 7 zip, 8
   * properties, 9 extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (6 = delete)
    AppState.itemAction = 6;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
