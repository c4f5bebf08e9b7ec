package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle zip options item clicks.
 *
 */
final class OptionsZipClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsZipClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Must differ from the other option codes: 2 share, 3 cut, 4 copy, 5 rename, 6 delete, 8
   * properties, 9 extract.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set the action code the dismiss listener runs (7 = zip)
    AppState.itemAction = 7;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
