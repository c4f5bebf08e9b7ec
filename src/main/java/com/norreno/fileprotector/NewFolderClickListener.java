package com.norreno.fileprotector;

import android.view.View;

/**
 * The add dialog's folder choice: records it and closes the dialog.
 */
final class NewFolderClickListener implements View.OnClickListener {
  
  /**
   * Dialog needing dismiss button binding.
   */
  final AddItemDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog Add item dialog
   */
  NewFolderClickListener(final AddItemDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Sets AppState.addItemChoice to 2 (a folder) before dismissing, so dismiss handlers that read it
   * see the updated value.
   */
  @Override
  public final void onClick(final View view) {
    
    // Choose a folder and dismiss
    AppState.addItemChoice = 2;
    // The value stays in AppState after the dialog is gone, until something else sets it.
    this.dialog.dismiss();
    
  }
  
}
