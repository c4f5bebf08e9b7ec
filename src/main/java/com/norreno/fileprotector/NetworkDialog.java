package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Custom dialog used to display network error.
 *
 */
public final class NetworkDialog extends Dialog {
  
  /**
   * Default constructor.
   * @param context Application context
   */
  public NetworkDialog(final Context context) {
    
    // Apply dialog theme
    super(context, R.style.DialogTheme);
    
    // Any failure while building the layout is swallowed, leaving a dialog that may have no
    // content or exit button.
    try {
      
      // Disable user cancel
      this.setCancelable(false);
      // requestWindowFeature must come before setContentView or the framework throws.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(R.layout.network);
      
      // Assign button OnClick listeners
      this.findViewById(R.id.relativeExitNetwork).setOnClickListener(new NetworkExitClickListener(this));
      
    } catch (Exception e) {}
    
  }
  
}
