/*
 * Reads the laid-out size, line height and text size of the editor's EditText into AppState. From
 * these it derives how many lines fit on a page and sets the shared text paint to the same size,
 * then calls TextEditor.measureBuffer. Any exception, such as a line height of 0 in the division,
 * silently ends the run before measureBuffer.
 */
package com.norreno.fileprotector;

import android.widget.EditText;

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
            AppState.textWidth = this.editText.getWidth();
            AppState.textHeight = this.editText.getHeight();
            AppState.lineHeight = this.editText.getLineHeight();
            // Integer division minus one line, e.g. height 810 and line height 40 give 810/40 =
            // 20, so 19 lines. A height of 0 before layout gives -1.
            AppState.linesPerPage = (AppState.textHeight / AppState.lineHeight) - 1;
            // AppState.textPaint gets the EditText's text size before measureBuffer is called.
            AppState.textPaint.setTextSize(this.editText.getTextSize());
            TextEditor.measureBuffer(this.editor);
            new StringBuilder(String.valueOf(this.editText.getPaddingTop())).toString();
            new StringBuilder(String.valueOf(AppState.lineHeight)).toString();
            new StringBuilder(String.valueOf(AppState.linesPerPage)).toString();
        } catch (Exception e) {
        }
    }
}
