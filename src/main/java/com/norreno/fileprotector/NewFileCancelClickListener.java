package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

/**
 * OnClick listener used to handle new file dialog cancel button clicks.
 *
 */
final class NewFileCancelClickListener implements View.OnClickListener {
  
  /**
   * Text box input.
   */
  private final EditText text;
  
  /**
   * Dialog class.
   */
  final NewFileDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog  NewFileDialog class
   * @param text    Text box input
   */
  NewFileCancelClickListener(final NewFileDialog dialog, final EditText text) {
    
    // Store dialog and text
    this.dialog = dialog;
    // The text field is kept so the keyboard can be hidden from it on cancel.
    this.text = text;
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Hide keyboard from view
    FileHelper.getInstance().hideKeyboardFromView(this.dialog.context, this.text);
    
    // Dismiss dialog
    this.dialog.dismiss();
    
  }
  
}
