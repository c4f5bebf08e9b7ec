package com.norreno.fileprotector;

import android.view.View;

/**
 * Opens the path with storageNames entry 20 and closes the dialog.
 */
final class OpenAsTextClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final OpenAsDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog OpenAsDialog class
   */
  OpenAsTextClickListener(final OpenAsDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Open file with viewer
    FileHelper.getInstance().openWithType(this.dialog.getContext(), this.dialog.path, AppState.storageNames[20]);
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
