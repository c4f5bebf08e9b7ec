/*
 * Turns the numeric codes sent by the new-folder dialog and its listeners into throttled toasts,
 * with the text looked up through the dialog's context.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class NewFolderMessageHandler extends Handler {
  
  final NewFolderDialog dialog;
  
  NewFolderMessageHandler(final NewFolderDialog dialog) {
    
    // Store dialog
    this.dialog = dialog;
    
  }
  
  @Override
  public final void handleMessage(final Message message) {
    
    // Codes other than 0, 1 and 2 are ignored, and exceptions from the lookup or toast are
    // swallowed.
    try {
      
      // Check message
      switch (message.what) {
      
        // Shell creation failed because root was unavailable, the shell exited nonzero or threw,
        // or the folder was still missing.
        case 0:
          ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.errornewfolder));
          break;
          
        // The trimmed folder name was empty.
        case 1:
          ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.newfoldermsg));
          break;
          
        // Something with that name already exists.
        case 2:
          ThrottledToast.showToast(this.dialog.context, this.dialog.context.getString(R.string.folderexist));
          break;
      
      }
      
    } catch (Exception e) {}
    
  }
  
}
