/*
 * Cancel button handler for the new-folder dialog: it hides the soft keyboard from the name field,
 * then closes the dialog without creating anything.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

final class NewFolderCancelClickListener implements View.OnClickListener {
  
  private final EditText text;
  
  final NewFolderDialog dialog;
  
  /**
   * Keeps the dialog for its context and dismissal, and the name field that the keyboard is tied
   * to.
   */
  NewFolderCancelClickListener(final NewFolderDialog mDialog, final EditText mText) {
    this.dialog = mDialog;
    this.text = mText;
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Hide keyboard from view
    FileHelper.getInstance().hideKeyboardFromView(this.dialog.context, this.text);
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
