/*
 * Fills a list row's secondary TextView on a background thread with either a formatted file size
 * or a folder's item count. The argument Vector selects which one. The text is shown, made visible
 * and tagged only if the row is still visible, the same directory is listed and loading is not
 * cancelled. The visibility checks run both before the work and after it.
 */
package com.norreno.fileprotector;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Vector;

final class FileInfoTask extends AsyncTask {
    /**
     * 0 selects the size text and 1 the item count. Any other value yields "" and leaves the view
     * unchanged.
     */
    private int infoType = 0;
    private String path = "";
    private TextView textView;
    private int position = 0;
    private String mode = "";
    private String prefix = "";
    private Vector args;

    /**
     * Expected layout is infoType, TextView, path, position, mode, prefix. Parsing stops at the
     * first failure, leaving the later fields at their defaults.
     */
    FileInfoTask(final FileIconLoader fileIconLoader, final Vector argsVec) {
        super();

        try {
            args = new Vector(argsVec);
            infoType = Integer.parseInt(args.get(0).toString());
            textView = (TextView)args.get(1);
            path = args.get(2).toString();
            position = Integer.parseInt(args.get(3).toString());
            mode = args.get(4).toString();
            prefix = args.get(5).toString();
        } catch (Exception e) { }
    }

    private String loadFileInfo() {
        String asText = "";
        try {
            // terminate check
            if (position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition && mode.equals(AppState.listedDirectory)) {
                if (infoType == 0) {
                    FileHelper.getInstance();
                    asText = FileHelper.formatFileLength(textView.getContext(), new File(path));
                    if (prefix.length() > 0) {
                        // Example: prefix "A" with a size text <size> gives "[A]  <size>", with
                        // two spaces after the bracket. An empty prefix leaves the size text
                        // alone.
                        asText = "[" + prefix + "]  " + asText;
                    }
                } else if (infoType == 1) {
                    // Counting starts from zero. buildItemCountText itself returns "" if the row
                    // scrolls away mid-count.
                    asText = new StringBuilder(String.valueOf(FileIconLoader.buildItemCountText(textView.getContext(),
                            new File(path),
                            0,
                            0,
                            position,
                            mode))).toString();
                }
            }
        } catch (Exception e) { asText = ""; }

        return asText;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadFileInfo();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final String in = (String)result;

        if (in != null) {
            try {
                // An empty string is never applied, so a skipped or failed load keeps the view's
                // earlier text and visibility.
                if (in.length() > 0 && position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition
                    && mode.equals(AppState.listedDirectory) && !AppState.cancelLoading) {
                    textView.setText(in);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTag(R.string.tag_checked, 1);
                }
            } catch (Exception e) { }
        }

        args.clear();
    }

}
