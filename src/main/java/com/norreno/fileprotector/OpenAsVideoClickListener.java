package com.norreno.fileprotector;

import android.view.View;

/**
 * Opens the path with storageNames entry 21 and closes the dialog.
 */
final class OpenAsVideoClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OpenAsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OpenAsDialog class
   */
  OpenAsVideoClickListener(final OpenAsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Open file with viewer
    FileHelper.getInstance().openWithType(this.dialog.getContext(), this.dialog.path, AppState.storageNames[21]);
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
