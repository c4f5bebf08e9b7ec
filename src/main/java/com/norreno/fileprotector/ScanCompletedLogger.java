/*
 * Media scan completion listener holding a FileHelper owner, which formats the scanned path and
 * URI into local strings.
 */
package com.norreno.fileprotector;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {
  
  final FileHelper owner;
  
  ScanCompletedLogger(final FileHelper mOwner) {
    this.owner = mOwner;
  }
  
  @Override
  public void onScanCompleted(String path, Uri uri) {
    final String msg = "Scanned " + path + ":";
    final String msg1 = "-> uri=" + uri;    
  }
}
