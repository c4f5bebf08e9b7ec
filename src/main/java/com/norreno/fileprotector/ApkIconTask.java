/*
 * Loads the icon of an APK archive on a background thread through FileIconLoader.getApkIcon and
 * shows it in a list row's ImageView. Arguments arrive as a copied Vector. The icon is applied
 * only while AppState lists the same directory, loading is not cancelled and the row's position is
 * within the visible range.
 */
package com.norreno.fileprotector;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class ApkIconTask extends AsyncTask {
    private String path = "";
    private WeakReference viewRef;
    private String mode = "";
    private int position = 0;
    private Vector args;

    /**
     * Expected layout is path, ImageView, mode, position. A failing cast or parse leaves the later
     * fields at their defaults.
     */
    ApkIconTask(final FileIconLoader fileIconLoader, final Vector argsVec) {
        super();

        try {
            args = new Vector(argsVec);
            path = args.get(0).toString();
            viewRef = new WeakReference((ImageView)args.get(1));
            mode = args.get(2).toString();
            position = Integer.parseInt(args.get(3).toString());
        } catch (Exception e) { }
    }

    private Drawable loadApkIcon() {
        Drawable drawable = null;
        try {
            if (mode.equals(AppState.listedDirectory)) {
                // The Context is taken from the view. If the view has been collected, get()
                // returns null, the call throws, and the result is null.
                drawable = FileIconLoader.getApkIcon(path, ((ImageView)viewRef.get()).getContext());
            }
        } catch (Exception e) { drawable = null; }
        return drawable;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadApkIcon();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Drawable drawable = (Drawable)result;
        try {
            if (viewRef != null && drawable != null) {
                final ImageView view = (ImageView)viewRef.get();
                if (view != null) {
                    // Drops the icon if the row has scrolled away or the listed directory has
                    // changed, since the view may now belong to another entry.
                    if (drawable != null && !AppState.cancelLoading && position >= AppState.firstVisiblePosition
                        && position <= AppState.lastVisiblePosition && mode.equals(AppState.listedDirectory)) {
                        view.setImageDrawable(drawable);
                        view.setTag(R.string.tag_checked, 1);
                    }
                }
            }
        } catch (Exception e) { }

        // Clears the task's private copy of the argument vector.
        args.clear();
    }
}
