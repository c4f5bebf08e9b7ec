package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Custom dialog used to open file type.
 *
 */
public final class OpenAsDialog extends Dialog {
  
  /**
   * Current file.
   */
  String path = "";
  
  /**
   * Default constructor.
   * @param activity  Application context
   * @param path      File path
   */
  public OpenAsDialog(final Context activity, final String path) {
    
    // Apply dialog theme
    super(activity, R.style.DialogTheme);
    // requestWindowFeature must come before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.openas);
    
    // Set path
    this.path = path;
    
    // Assign button OnClick listeners
    ((LinearLayout) this.findViewById(R.id.linearTypeApplication)).setOnClickListener(new OpenAsApplicationClickListener(this));
    ((LinearLayout) this.findViewById(R.id.linearTypeAudio)).setOnClickListener(new OpenAsAudioClickListener(this));
    ((LinearLayout) this.findViewById(R.id.linearTypeImage)).setOnClickListener(new OpenAsImageClickListener(this));
    ((LinearLayout) this.findViewById(R.id.linearTypeText)).setOnClickListener(new OpenAsTextClickListener(this));
    ((LinearLayout) this.findViewById(R.id.linearTypeVideo)).setOnClickListener(new OpenAsVideoClickListener(this));
    ((RelativeLayout) this.findViewById(R.id.relativeLetMeChoose)).setOnClickListener(new OpenAsChooseClickListener(this));
    
  }
  
}
