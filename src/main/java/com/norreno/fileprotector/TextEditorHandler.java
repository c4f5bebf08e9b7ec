/*
 * Runs the text editor's steps on the handler's looper, chosen by message code. Code 0 loads the
 * file, 1 paginates the pending lines, 2 builds the pager, 5 starts a save, and 3, 4, 6 and 7
 * report outcomes with throttled toasts. TextEditorPaginateRunnable sends code 2 when it finishes,
 * so pagination leads to the pager setup. Exceptions from any step are swallowed.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TextEditorHandler extends Handler {

    // Fields
    final TextEditor editor;

    // Constructors
    TextEditorHandler(TextEditor editor) {
        this.editor = editor;
    }

    /**
     * Overrides Handler's handleMessage method
     */
    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    // Code 0 starts loading the file into the editor.
                    TextEditor.loadFile(this.editor);
                    break;
                case 1:
                    // Paginates every line that is waiting in pendingLines.
                    TextEditor.startPagination(this.editor, this.editor.pendingLines.size());
                    break;
                case 2:
                    TextEditor.setupPager(this.editor);
                    break;
                case 3:
                    FileHelper.getInstance();
                    // An open error closes the editor right after the toast.
                    ThrottledToast.showToast(this.editor, this.editor.getString(R.string.erroropenfile));
                    this.editor.finish();
                    break;
                case 4:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.editor, this.editor.getString(R.string.failed));
                    break;
                case 5:
                    TextEditor.startSave(this.editor);
                    break;
                case 6:
                    FileHelper.getInstance();
                    ThrottledToast.showToast(this.editor, this.editor.getString(R.string.filesaved));
                    // A save made on exit finishes the editor and skips the state reset below.
                    if (this.editor.saveOnExit) {
                        this.editor.finish();
                        break;
                    }
                    // After a save that does not exit, it clears readFailed and saving, hides the
                    // loading view and attaches the edit click listener to editView and editIcon
                    // again.
                    this.editor.readFailed = false;
                    this.editor.saving = false;
                    this.editor.loadingView.setVisibility(View.GONE);
                    this.editor.setEditClickListener(this.editor.editView, this.editor.editIcon);
                    break;
                case 7:
                    FileHelper.getInstance();
                    // Code 7 only shows the busy toast and changes no state.
                    ThrottledToast.showToast(this.editor, this.editor.getString(R.string.busy));
                    break;
            }
        } catch (Exception e) {
        }
    }
}
