/*
 * Reads the picture embedded in an audio file on a background thread and puts it into a list row's
 * ImageView. The constructor unpacks a copied argument Vector. doInBackground decodes the picture
 * through FileIconLoader.getEmbeddedAlbumArt. onPostExecute applies the bitmap only if the shared
 * AppState still lists the same directory, loading has not been cancelled and the row position is
 * still visible.
 */
package com.norreno.fileprotector;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class AlbumArtTask extends AsyncTask {
    private String path = "";
    private WeakReference viewRef;
    private String mode = "";
    private int position = 0;
    private Vector args;

    /**
     * argsVec is read as path, ImageView, mode, position. If a cast or parse throws, the fields
     * already read are kept and the rest stay at their defaults, so a malformed vector produces no
     * image.
     */
    AlbumArtTask(final FileIconLoader fileIconLoader, final Vector argsVec)  {
        super();

        try {
            args = new Vector(argsVec);
            path = args.get(0).toString();
            viewRef = new WeakReference((ImageView)args.get(1));
            mode = args.get(2).toString();
            position = Integer.parseInt(args.get(3).toString());
        } catch (Exception e) { }
    }

    private Bitmap loadAlbumArt() {
        Bitmap bitmap = null;
        try {
            // Skips decoding when another directory has been listed since the task was queued.
            if (mode.equals(AppState.listedDirectory)) {
                // throws when the view is already gone
                ((ImageView)viewRef.get()).getContext();
                bitmap = FileIconLoader.getEmbeddedAlbumArt(path);
            }
        } catch (Exception e) { bitmap = null; }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadAlbumArt();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Bitmap bitmap = (Bitmap)result;
        try {
            if (viewRef != null && bitmap != null) {
                final ImageView view = (ImageView)viewRef.get();
                if (view != null) {
                    // These checks drop stale results. Once the row has scrolled out of the
                    // first-to-last visible range, or the folder has changed, the view may be
                    // showing a different entry.
                    if (bitmap != null && !AppState.cancelLoading && position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition
                        && mode.equals(AppState.listedDirectory)) {
                        view.setImageBitmap(bitmap);
                        view.setTag(R.string.tag_checked, 1);
                    }
                }
            }
        } catch (Exception e) { }

        // Clears only this task's own copy of the arguments, made in the constructor, not the
        // caller's vector.
        args.clear();
    }

}
