package com.norreno.fileprotector;

import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * OK button handler for new folders: validate the name, try mkdir, then fall back to the shell.
 */
final class NewFolderOkClickListener implements View.OnClickListener {
  
  /**
   * Dialog class.
   */
  final NewFolderDialog dialog;
  
  /**
   * Current directory.
   */
  private final String path;
  
  /**
   * Text box input.
   */
  private final EditText text;
  
  /**
   * Default constructor.
   * @param dialog  NewFolderDialog class
   * @param path    Current directory
   * @param text    Text box input
   */
  NewFolderOkClickListener(final NewFolderDialog dialog, final String path, final EditText text) {
    
    // Store dialog, path and text
    this.dialog = dialog;
    this.path = path;
    this.text = text;
  }
  
  @Override
  public final void onClick(final View view) {
    
    // Kept outside the try so the catch can retry with the shell.
    File directory = null;
    
    try {
      
      // Check if new folder input is not empty
      final String folderName = this.text.getText().toString().trim();
      // An empty or blank name sends code 1 and keeps the dialog open.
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
            // Dismisses only after the folder exists and the media service has started.
            return;
            
          } else {
            
            // Check folder with shell
            this.dialog.createFolderWithShell(directory, this.text);
            return;
            
          }
          
        } else {
          
          // There is an existing folder with same name
          this.dialog.handler.sendEmptyMessage(2);
          // The existing-name check covers both files and folders.
          return;
          
        }
        
      } else {
        
        // Enter new folder name
        this.dialog.handler.sendEmptyMessage(1);
        return;
        
      }
      
    } catch (Exception e) {
      
      // Check folder with shell
      try {
        if (directory != null) {
          // Exceptions during a normal create also retry through the shell, provided the File was
          // built.
          this.dialog.createFolderWithShell(directory, this.text);
        }
      } catch (Exception e2) {}
      
    }
    
  }
  
}
