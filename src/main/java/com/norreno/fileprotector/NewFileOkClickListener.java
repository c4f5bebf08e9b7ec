package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * OnClick listener used to handle new file dialog OK button clicks.
 *
 */
final class NewFileOkClickListener implements View.OnClickListener {
  
  /**
   * Current directory.
   */
  private final String path;
  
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
   * @param path    Current directory
   * @param text    Text box input
   */
  NewFileOkClickListener(final NewFileDialog dialog, final String path, final EditText text) {
    
    // Store dialog, path and text
    this.dialog = dialog;
    // Same flow as the editor action handler but without a return value.
    this.path = path;
    this.text = text;
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Declared outside the try so the catch can still use it for the shell fallback.
    File file = null;
    
    try {
      
      // Check if new file input is not empty
      final String fileName = this.text.getText().toString().trim();
      // Blank or whitespace-only names send code 1 and leave the dialog open.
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
            // Success closes the dialog; the media service start lets the new file show up in
            // listings.
            return;
            
          } else {
            
            // Check file with shell
            this.dialog.createFileWithShell(file, this.text);
            // A false result, for example from missing write permission, falls back to the shell
            // attempt.
            return;
            
          }
          
        } else {
          
          // There is an existing file with same name
          this.dialog.handler.sendEmptyMessage(2);
          // An existing name, file or folder, is rejected with code 2 and the dialog stays open.
          return;
          
        }
        
      } else {
        
        // Enter new file name
        this.dialog.handler.sendEmptyMessage(1);
        return;
        
      }
      
    } catch (Exception e) {
      
      // Check file with shell
      try {
        if (file != null) {
          // Exceptions from the normal create also fall back to the shell; if the name was never
          // built there is nothing to retry.
          this.dialog.createFileWithShell(file, this.text);
        }
      } catch (Exception e2) {}
      
    }
    
  }
  
}
