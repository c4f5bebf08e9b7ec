package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle open as options item clicks.
 *
 */
final class OptionsOpenAsClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OptionsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OptionsDialog class
   */
  OptionsOpenAsClickListener(final OptionsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Choose the open-as action
    AppState.itemAction = 1;
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
