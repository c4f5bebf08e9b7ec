package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to dismiss dialogs.
 *
 */
final class DismissDialogClickListener implements View.OnClickListener {
  
  /**
   * Dialog needing dismiss button binding.
   */
  final AddItemDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog Add item dialog
   */
  DismissDialogClickListener(final AddItemDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Marks progress as 2 before dismissing, so dismiss handlers that read AppState.progress see the
   * updated value.
   */
  @Override
  public final void onClick(final View view) {
    
    // Set progress flag and dismiss
    AppState.progress = 2;
    this.dialog.dismiss();
    
  }
  
}
