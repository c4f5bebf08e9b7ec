package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to dismiss dialogs.
 *
 */
final class NetworkExitClickListener implements View.OnClickListener {
  
  /**
   * Dialog needing dismiss button binding.
   */
  final NetworkDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog Network dialog
   */
  NetworkExitClickListener(final NetworkDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Dismissing also runs any dismiss listener set on the dialog.
   */
  @Override
  public final void onClick(final View view) {
    // This is the only way to close it, since the dialog is not cancelable.
    this.dialog.dismiss();
  }
  
}
