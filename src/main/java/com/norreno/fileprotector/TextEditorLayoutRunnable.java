package com.norreno.fileprotector;

import android.widget.EditText;

/**
 * Runs after layout, when the EditText has real sizes, to measure how many lines fit on a page.
 */
final class TextEditorLayoutRunnable implements Runnable {

    // Fields
    final TextEditor editor;
    private final EditText editText;

    TextEditorLayoutRunnable(TextEditor editor, EditText editText) {
        this.editor = editor;
        this.editText = editText;
    }

    /**
     * Overrides Runnable's run method
     */
    @Override
    public final void run() {
        try {
            AppState.freeSpace = this.editText.getWidth();
            AppState.neededSpace = this.editText.getHeight();
            AppState.fileSize = this.editText.getLineHeight();
            // Lines per page, one less than fit, e.g. height 1000 and line height 50 give 19. A
            // zero line height throws and is swallowed.
            AppState.iconSize = (AppState.neededSpace / AppState.fileSize) - 1;
            AppState.highlightPaint.setTextSize(this.editText.getTextSize());
            TextEditor.measureBuffer(this.editor);
            new StringBuilder(String.valueOf(this.editText.getPaddingTop())).toString();
            new StringBuilder(String.valueOf(AppState.fileSize)).toString();
            new StringBuilder(String.valueOf(AppState.iconSize)).toString();
        } catch (Exception e) {
        }
    }
}
