package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle copy options item clicks.
 *
 */
final class OptionsCopyClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsCopyClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 3 cut, 5 rename, 6 delete, 7 zip, 8
   * properties, 9 extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (4 = copy)
    AppState.itemAction = 4;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
