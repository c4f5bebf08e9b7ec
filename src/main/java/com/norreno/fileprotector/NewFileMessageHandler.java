package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler used to notify user of file creation progress updates.
 *
 */
final class NewFileMessageHandler extends Handler {
  
  /**
   * Dialog class.
   */
  final NewFileDialog dialog;
  
  /**
   * Default constructor.
   * @param dialog NewFileDialog class
   */
  NewFileMessageHandler(final NewFileDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  /**
   * Codes: 0 is a creation error, 1 is an empty name, 2 means the name already exists. Any other
   * code is ignored.
   */
  @Override
  public final void handleMessage(final Message message) {
    
    try {
      
      // Check message
      switch (message.what) {
      
        case 0:
          // Runs on the handler's thread, so the toast can be shown even when the sender is a
          // worker.
          ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.errornewfile));
          break;
          
        case 1:
          ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.newfilemsg));
          break;
          
        case 2:
          ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.fileexist));
          break;
      
      }
      
    } catch (Exception e) {}
    
  }
  
}
