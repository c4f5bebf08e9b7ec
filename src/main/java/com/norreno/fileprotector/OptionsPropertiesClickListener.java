package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle properties options item clicks.
 *
 */
final class OptionsPropertiesClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsPropertiesClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 3 cut, 4 copy, 5 rename, 6 delete, 7 zip, 9
   * extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (8 = properties)
    AppState.itemAction = 8;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
