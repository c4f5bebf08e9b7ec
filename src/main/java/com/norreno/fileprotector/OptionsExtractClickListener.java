package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle extract options item clicks.
 *
 */
final class OptionsExtractClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsExtractClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 3 cut, 4 copy, 5 rename, 6 delete, 7 zip, 8
   * properties.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (9 = extract)
    AppState.itemAction = 9;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
