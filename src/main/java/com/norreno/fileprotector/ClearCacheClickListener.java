package com.norreno.fileprotector;

import android.view.View;

/**
 * OnClick listener used to handle cache directory clear button clicks.
 *
 */
final class ClearCacheClickListener implements View.OnClickListener {
  
  /**
   * ManageSpace activity.
   */
  final ManageSpace space;
  
  /**
   * Default constructor.
   * @param space ManageSpace activity
   */
  ClearCacheClickListener(final ManageSpace space) {
    
    // Store manage space
    this.space = space;
    
  }
  
  /**
   * Empties the cache directory, then refreshes sizes; the order matters so the shown sizes are
   * taken after deletion.
   */
  @Override
  public final void onClick(final View view) {
    
    // Clear cache
    this.space.deleteStaleFiles(this.space.getCacheDir());
    
    // Update storage sizes
    this.space.updateStorageSizes();
    
  }
  
}
