package com.norreno.fileprotector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch sets pagerTouched; returning false lets the view still handle the event.
 */
final class TextEditorTouchListener implements View.OnTouchListener {

    // Fields
    final TextEditor editor;

    TextEditorTouchListener(TextEditor editor) {
        this.editor = editor;
    }

    /**
     * Overrides OnTouchListener's onTouch method
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.editor.pagerTouched = true;
        return false;
    }
}
