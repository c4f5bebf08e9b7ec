package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

/**
 * Keyboard action counterpart of the folder OK button; the two must stay in step.
 */
final class NewFolderEditorActionListener implements TextView.OnEditorActionListener {
  
  final NewFolderDialog dialog;
  
  /**
   * Text box input.
   */
  private final EditText text;
  
  /**
   * Current path.
   */
  private final String path;
  
  NewFolderEditorActionListener(final NewFolderDialog mDialog, final String mPath, final EditText mText) {
    
    // Store dialog and text
    this.dialog = mDialog;
    this.path = mPath;
    this.text = mText;
  }
  
  @Override
  public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
    
    try {
      
      // Check if enter key was pressed
      if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
        
        File directory = null;
        
        try {
          
          // Check if new folder input is not empty
          final String folderName = this.text.getText().toString().trim();
          // Trimmed, so a name made only of spaces is treated as empty.
          if (folderName.length() > 0) {
            
            // Get new folder
            directory = new File(this.path, folderName);
            
            // Check if there is an existing folder
            if (directory.exists() == false) {
              
              // Check if directory was created, else check root
              if (directory.mkdir()) {
                
                // Set running flag
                AppState.filesChanged = true;
                
                // Hide keyboard from view
                FileHelper.getInstance().hideKeyboardFromView(this.dialog.context, this.text);
                
                // Start update service
                FileHelper.getInstance().startMediaService(this.dialog.getContext());
                
                // Dismiss dialog
                this.dialog.dismiss();
                // Consumes the action after a successful create.
                return true;
                
              } else {
                
                // Check folder with shell
                this.dialog.createFolderWithShell(directory, this.text);
                // A false mkdir result without an exception goes to the shell fallback.
                return true;
                
              }
              
            } else {
              
              // There is an existing folder with same name
              this.dialog.handler.sendEmptyMessage(2);
              return true;
              
            }
            
          } else {
            
            // Enter new folder name
            this.dialog.handler.sendEmptyMessage(1);
            return true;
            
          }
          
        } catch (Exception e) {
          
          // Check folder with shell
          try {
            if (directory != null) {
              // Exceptions from exists or mkdir also retry through the shell once the File has
              // been built.
              this.dialog.createFolderWithShell(directory, this.text);
            }
          } catch (Exception e2) {}
          
        }
        
        // Consumed even when nothing was created, so Enter never falls through to default
        // handling.
        return true;
        
      }
      
    } catch (Exception e) {}
    
    // Only non-Enter actions and failures of the check itself reach this line.
    return false;
    
  }
  
}
