package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import java.io.File;

/**
 * Custom dialog used to display file options list.
 *
 */
public final class OptionsDialog extends Dialog {
  
  /**
   * Default constructor.
   * @param activity  Application context
   * @param path      File path
   */
  public OptionsDialog(final Context activity, final String path) {
    
    // Apply dialog theme
    super(activity, R.style.DialogTheme);
    // requestWindowFeature must come before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.options);
    
    // No action chosen yet
    AppState.itemAction = 0;
    
    // Get selected file path
    final File file = new File(path);
    
    // Get open as divider and layout
    final View openAsDivider = this.findViewById(R.id.vOpenAsOptions);
    final View openAsLayout = this.findViewById(R.id.linearOpenAsOptions);
    
    // Assign open as OnClick listener
    openAsLayout.setOnClickListener(new OptionsOpenAsClickListener(this));
    
    // Check if selected file is a folder and hide open as
    if (file.isDirectory()) {
      openAsLayout.setVisibility(View.GONE);
      openAsDivider.setVisibility(View.GONE);
    }
    
    // Assign button OnClick listeners
    this.findViewById(R.id.linearShareOptions).setOnClickListener(new OptionsShareClickListener(this));
    this.findViewById(R.id.linearCutOptions).setOnClickListener(new OptionsCutClickListener(this));
    this.findViewById(R.id.linearCopyOptions).setOnClickListener(new OptionsCopyClickListener(this));
    this.findViewById(R.id.linearRenameOptions).setOnClickListener(new OptionsRenameClickListener(this));
    this.findViewById(R.id.linearDeleteOptions).setOnClickListener(new OptionsDeleteClickListener(this));
    this.findViewById(R.id.linearZipOptions).setOnClickListener(new OptionsZipClickListener(this));
    
    // Get extract option
    final View extractLayout = this.findViewById(R.id.linearExtractOptions);
    final View extractDivider = this.findViewById(R.id.lineExtractOptions);
    
    // Check if current file is a zip file
    if (path.endsWith(activity.getString(R.string.zip)) == false) {
      
      // Hide extract option
      extractLayout.setVisibility(View.GONE);
      extractDivider.setVisibility(View.GONE);
      
    } else { // Set extract OnClick listener
      extractLayout.setOnClickListener(new OptionsExtractClickListener(this));
    }
    
    // Assign properties OnClick listener
    this.findViewById(R.id.linearPropertiesOptions).setOnClickListener(new OptionsPropertiesClickListener(this));
    
  }
  
}
