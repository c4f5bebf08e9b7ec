/*
 * Fills a list row's TextView with a file's formatted modified date, computed on a background
 * thread by FileHelper.formatModifiedDate. The row and directory are checked before formatting and
 * again before display. The text is shown only if it is non-empty and loading has not been
 * cancelled.
 */
package com.norreno.fileprotector;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.Vector;

final class TextLoadTask extends AsyncTask {
    private String path = "";
    private TextView textView;
    private int position = 0;
    private String mode = "";
    private Vector args;

    /**
     * The layout differs from the image tasks: TextView, path, position, mode.
     */
    TextLoadTask(final FileIconLoader fileIconLoader, final Vector argsVec)  {
        super();

        try {
            args = new Vector(argsVec);
            textView = (TextView)args.get(0);
            path = args.get(1).toString();
            position = Integer.parseInt(args.get(2).toString());
            mode = args.get(3).toString();
        } catch (Exception e) { }
    }

    private String loadText() {
        String asText = "";

        try {
            // terminate check
            if (position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition && mode.equals(AppState.listedDirectory)) {
                FileHelper.getInstance();
                asText = FileHelper.formatModifiedDate(textView.getContext(), path);
            }
        } catch (Exception e) { asText = ""; }

        return asText;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadText();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final String in = (String)result;

        if (in != null) {
            try {
                // Because the string must be non-empty, the view keeps its earlier contents when
                // loadText returned "" for a row that had already scrolled away.
                if (in.length() > 0 && !AppState.cancelLoading && position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition
                   && mode.equals(AppState.listedDirectory)) {
                    textView.setText(in);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTag(R.string.tag_checked, 1);
                }
            } catch (Exception e) { }
        }

        // Clears the task's private copy of the arguments.
        args.clear();
    }

}
