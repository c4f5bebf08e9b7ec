/*
 * Decodes a picture file into a bitmap sized near the icon dimensions and shows it in a list row's
 * ImageView. The file is decoded twice: first for its bounds only, to read the size, then with a
 * sample size derived from those bounds. onPostExecute applies the bitmap only while the same
 * directory is listed, loading is not cancelled and the row position is visible.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class PictureLoadTask extends AsyncTask {
    private String path = "";
    private WeakReference viewRef;
    private String mode = "";
    private int position = 0;
    private Vector args;

    /**
     * Expected layout is path, ImageView, mode, position. A failing cast or parse leaves the later
     * fields at their defaults.
     */
    PictureLoadTask(final FileIconLoader fileIconLoader, final Vector argsVec) {
        super();

        try {
            args = new Vector(argsVec);
            path = args.get(0).toString();
            viewRef = new WeakReference((ImageView)args.get(1));
            mode = args.get(2).toString();
            position = Integer.parseInt(args.get(3).toString());
        } catch (Exception e) { }
    }

    private Bitmap loadPicture() {
         Bitmap bitmap = null;

        try {
            if (mode.equals(AppState.listedDirectory)) {
                final Context context = ((ImageView)viewRef.get()).getContext();
                final int maxSizeWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_width);
                final int maxSizeHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_height);

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
                // allocating pixels. If the file cannot be decoded they are -1, no sampling is
                // applied, and the second decode returns null.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                final int inHeight = options.outHeight;
                final int inWidth = options.outWidth;
                options.inSampleSize = 1;
                if (inHeight > maxSizeHeight || inWidth > maxSizeWidth) {
                    final int widthRatio = Math.round((float)inWidth / (float)maxSizeWidth);
                    final int heightRatio = Math.round((float)inHeight / (float)maxSizeHeight);
                    // The ratio of the shorter side is used, so that side ends near the icon size
                    // and the longer side stays larger. Example: 400x300 against a 100x100 icon
                    // gives widthRatio 4 and heightRatio 3; width is larger, so inSampleSize is 3.
                    // For 400x40, heightRatio rounds to 0, which BitmapFactory treats as 1.
                    options.inSampleSize = inWidth > inHeight ? heightRatio : widthRatio;
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        } catch (Exception e) { bitmap = null; }

        return bitmap;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadPicture();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Bitmap bitmap = (Bitmap)result;

        try {
            // A cancelled load or a stale row means the view may now show another entry, so the
            // bitmap is dropped.
            if (viewRef != null && bitmap != null && !AppState.cancelLoading) {
                final ImageView view = (ImageView)viewRef.get();
                if (view != null) {
                    if (bitmap != null && position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition
                        && mode.equals(AppState.listedDirectory)) {
                        view.setImageBitmap(bitmap);
                        view.setTag(R.string.tag_checked, 1);
                    }
                }
            }
        } catch (Exception e) { }

        // Clears the task's private copy of the arguments.
        args.clear();
    }

}
