package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Toggles edit mode, stored in AppState.editMode, and swaps the icon.
 */
final class TextEditorEditToggleListener implements View.OnClickListener {

    // Fields
    final TextEditor editor;
    private final ImageView imageView;

    TextEditorEditToggleListener(TextEditor editor, ImageView imageView) {
        this.editor = editor;
        this.imageView = imageView;
    }

    /**
     * Overrides click event for the edit toggle icon
     */
    @Override
    public final void onClick(View v) {
        AppState.editMode = !AppState.editMode;
        if (AppState.editMode) {
            this.imageView.setImageResource(R.drawable.edit_active);
        } else {
            this.imageView.setImageResource(R.drawable.edit2);
            FileHelper.getInstance();
            // Leaving edit mode hides the keyboard.
            FileHelper.hideKeyboard(this.editor, this.editor.viewPager.getWindowToken());
        }
        // Pages are rebuilt so they pick up the new mode.
        this.editor.pagerAdapter.notifyDataSetChanged();
    }
}
