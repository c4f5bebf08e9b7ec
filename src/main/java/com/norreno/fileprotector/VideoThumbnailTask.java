/*
 * Creates a small video thumbnail with ThumbnailUtils on a background thread and shows it in a
 * list row's ImageView. Arguments arrive in a copied Vector. The bitmap is applied only while
 * AppState lists the same directory, loading is not cancelled and the row's position is within the
 * visible range.
 */
package com.norreno.fileprotector;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class VideoThumbnailTask extends AsyncTask {
    private String path = "";
    private WeakReference viewRef;
    private String mode = "";
    private int position = 0;
    private Vector args;

    /**
     * Expected layout is path, ImageView, mode, position. A failure partway through leaves the
     * later fields at their defaults.
     */
    VideoThumbnailTask(final FileIconLoader fileIconLoader, final Vector argsVec) {
        super();

        try {
            args = new Vector(argsVec);
            path = args.get(0).toString();
            viewRef = new WeakReference((ImageView)args.get(1));
            mode = args.get(2).toString();
            position = Integer.parseInt(args.get(3).toString());
        } catch (Exception e) { }
    }

    private Bitmap loadVideoThumbnail() {
        Bitmap bitmap = null;
        try {
            // Needs no Context, so unlike the APK and picture tasks it never reads the view on the
            // background thread.
            if (mode.equals(AppState.listedDirectory)) {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
            }
        } catch (Exception e) { bitmap = null; }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadVideoThumbnail();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Bitmap bitmap = (Bitmap)result;
        try {
            if (viewRef != null && bitmap != null) {
                final ImageView view = (ImageView)viewRef.get();
                if (view != null) {
                    // Drops the thumbnail if the row scrolled away or the folder changed while it
                    // was being built, since the view may now show another entry.
                    if (bitmap != null && !AppState.cancelLoading && position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition
                        && mode.equals(AppState.listedDirectory)) {
                        view.setImageBitmap(bitmap);
                        view.setTag(R.string.tag_checked, 1);
                    }
                }
            }
        } catch (Exception e) { }

        // Clears only the task's own copy of the argument vector.
        args.clear();
    }

}
