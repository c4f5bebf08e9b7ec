package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

/**
 * Keyboard action handler that mirrors the OK button logic, so both paths behave the same.
 */
final class NewFileEditorActionListener implements TextView.OnEditorActionListener {
  
  final NewFileDialog dialog;
  
  /**
   * Text box input.
   */
  private final EditText text;
  
  /**
   * Current path.
   */
  private final String path;
  
  NewFileEditorActionListener(final NewFileDialog mDialog, final String mPath, final EditText mText) {
    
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
        
        File file = null;
        
        try {
          
          // Check if new file input is not empty
          final String fileName = this.text.getText().toString().trim();
          // The name is trimmed, so input made only of spaces counts as empty and gets the message
          // for code 1.
          if (fileName.length() > 0) {
            
            // Get new file
            file = new File(this.path, fileName);
            
            // Check if there is an existing file
            if (file.exists() == false) {
              
              // Check if file was created, else check root
              if (file.createNewFile()) {
                
                // Set running flag
                AppState.filesChanged = true;
                
                // Hide keyboard from view
                FileHelper.getInstance().hideKeyboardFromView(this.dialog.context, this.text);
                
                // Start update service
                FileHelper.getInstance().startMediaService(this.dialog.context);
                
                // Dismiss dialog
                this.dialog.dismiss();
                // Returning true consumes the action so the IME does not also handle Enter.
                return true;
                
              } else {
                
                // Check file with shell
                this.dialog.createFileWithShell(file, this.text);
                // createNewFile returned false without throwing, so the shell fallback is tried.
                return true;
                
              }
              
            } else {
              
              // There is an existing file with same name
              this.dialog.handler.sendEmptyMessage(2);
              return true;
              
            }
            
          } else {
            
            // Enter new file name
            this.dialog.handler.sendEmptyMessage(1);
            return true;
            
          }
          
        } catch (Exception e) {
          
          // Check file with shell
          try {
            if (file != null) {
              // An exception from exists or createNewFile, such as a permission error, also falls
              // back to the shell; file is null only if the failure came before it was built.
              this.dialog.createFileWithShell(file, this.text);
            }
          } catch (Exception e2) {}
          
        }
        
        // The action is consumed even when the shell fallback fails or nothing was done.
        return true;
        
      }
      
    } catch (Exception e) {}
    
    // Reached for keys that are not Enter or when the check itself threw, so the default handling
    // runs.
    return false;
    
  }
  
}
