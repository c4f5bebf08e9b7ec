/*
 * Sets up pages for the editor's pager from editor.pendingLines, accumulating the current page in
 * editor.lastText and measuring each line with FileHelper. Work stops early if editor.destroyed is
 * set. Otherwise the last page is flushed, lastText and pendingLines are reset, and code 2 is sent
 * to messageHandler, which TextEditorHandler turns into setupPager.
 */
package com.norreno.fileprotector;

import java.util.ArrayList;

/**
 * Packs pendingLines into pages of at most linesPerPage lines; each page goes to pageTexts and
 * its line count to pageLineCounts.
 */
final class TextEditorPaginateRunnable implements Runnable {

    // Fields
    final TextEditor editor;
    private final int endIndex;
    private final int startIndex;

    /**
     * The start is fixed at 0, so each run works from the head of pendingLines up to endIndex.
     */
    TextEditorPaginateRunnable(TextEditor editor, int endIndex) {
        this.editor = editor;
        this.startIndex = 0;
        this.endIndex = endIndex;
    }

    /**
     * Overrides Runnable's run method
     */
    @Override
    public final void run() {
        try {
            int lineCount = 0;
            int startIdx = this.startIndex;
            while (startIdx < this.endIndex) {
                // An early return sends no code 2 and leaves lastText and the remaining lines as
                // they are.
                if (this.editor.destroyed) {
                    return;
                }
                String line = this.editor.pendingLines.get(startIdx);
                // Each consumed entry is replaced with an empty string, so only unprocessed lines
                // keep their text.
                this.editor.pendingLines.set(startIdx, "");
                FileHelper.getInstance();
                int lines = FileHelper.measureLineCount(line);
                // Example with linesPerPage 3 and lines A to D each measuring 1: A, B and C give a
                // count of 3. D would make 4, so "A\nB\nC" is flushed and D starts the next page.
                // A single line taller than a page is still added when lastText is empty.
                if ((lineCount + lines > AppState.linesPerPage) && (this.editor.lastText.length() != 0)) {
                    if (this.editor.lastText.length() > 0) {
                        TextEditor textEditor = this.editor;
                        // Drops the trailing newline added after the last line of the page.
                        textEditor.lastText = textEditor.lastText.substring(0, this.editor.lastText.length() - 1);
                    }
                    ArrayList favorites = AppState.pageLineCounts;
                    FileHelper.getInstance();
                    favorites.add(Integer.valueOf(FileHelper.countLines(this.editor.lastText)));
                    AppState.pageTexts.add(this.editor.lastText);
                    TextEditor textEditor2 = this.editor;
                    // The line that did not fit opens the new page, and its measured count becomes
                    // the running count.
                    textEditor2.lastText = new StringBuilder(String.valueOf(line)).append("\n").toString();
                    lineCount = lines;
                } else {
                    lineCount += lines;
                    TextEditor textEditor3 = this.editor;
                    textEditor3.lastText = new StringBuilder(String.valueOf(textEditor3.lastText)).append(line).append("\n").toString();
                }
                startIdx++;
            }
            // The last page is always added, even when it is empty, e.g. endIndex 0 with an empty
            // lastText adds "".
            if (this.editor.lastText.length() > 0) {
                TextEditor textEditor4 = this.editor;
                textEditor4.lastText = textEditor4.lastText.substring(0, this.editor.lastText.length() - 1);
            }
            ArrayList favorites = AppState.pageLineCounts;
            FileHelper.getInstance();
            favorites.add(Integer.valueOf(FileHelper.countLines(this.editor.lastText)));
            AppState.pageTexts.add(this.editor.lastText);
            // Reset so the next run starts a fresh page.
            this.editor.lastText = "";
            this.editor.pendingLines.clear();
            this.editor.messageHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            // On an exception, code 2 is not sent and the pages built so far stay in AppState.
            new StringBuilder(String.valueOf(e.getMessage())).toString();
        }
    }
}
