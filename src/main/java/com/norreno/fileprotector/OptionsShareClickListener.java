package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle share options item clicks.
 *
 */
final class OptionsShareClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsShareClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 3 cut, 4 copy, 5 rename, 6 delete, 7 zip, 8
   * properties, 9 extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (2 = share)
    AppState.itemAction = 2;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
