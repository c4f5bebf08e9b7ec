package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle clear files directory button clicks.
 *
 */
final class ClearFilesDirClickListener implements View.OnClickListener {
  
  /**
   * ManageSpace activity.
   */
  final ManageSpace space;
  
  /**
   * Default constructor.
   * @param space ManageSpace activity
   */
  ClearFilesDirClickListener(final ManageSpace space) {
    
    // Store manage space
    this.space = space;
    
  }
  
  /**
   * Deletes everything under the files directory, then nulls the cached storage tables so they are
   * rebuilt on next use. Sizes are refreshed last so they reflect the deletion.
   */
  @Override
  public final void onClick(final View view) {
    
    // Clear app files directory
    this.space.deleteStaleFiles(this.space.getFilesDir());
    
    // Reset storage labels and names
    AppState.storageLabels = null;
    // Both tables are cleared together; code indexing storageNames must not run until they are
    // rebuilt.
    AppState.storageNames = null;
    
    // Password protection is off
    AppState.passwordProtect = false;
    
    // Update storage sizes
    this.space.updateStorageSizes();
    
  }
  
}
