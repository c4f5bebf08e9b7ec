package com.norreno.fileprotector;

import android.view.View;

/**
 * "Let me choose" row: opens with storageNames entry 22 and closes the dialog.
 */
final class OpenAsChooseClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OpenAsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OpenAsDialog class
   */
  OpenAsChooseClickListener(final OpenAsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Open file with viewer
    FileHelper.getInstance().openWithType(this.dialog.getContext(), this.dialog.path, AppState.storageNames[22]);
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
