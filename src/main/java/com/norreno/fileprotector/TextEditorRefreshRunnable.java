/*
 * On run, calls postTextSetup with the editor's EditText first and then clears the editor's pages.
 */
package com.norreno.fileprotector;

final class TextEditorRefreshRunnable implements Runnable {

    // Fields
    final TextEditor editor;

    TextEditorRefreshRunnable(TextEditor editor) {
        this.editor = editor;
    }

    /**
     * Overrides Runnable's run method
     */
    @Override
    public final void run() {
        this.editor.postTextSetup(this.editor.editText);
        this.editor.clearPages();
    }
}
