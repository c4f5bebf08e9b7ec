package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle cut options item clicks.
 *
 */
final class OptionsCutClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsCutClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 4 copy, 5 rename, 6 delete, 7 zip, 8
   * properties, 9 extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (3 = cut)
    AppState.itemAction = 3;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
