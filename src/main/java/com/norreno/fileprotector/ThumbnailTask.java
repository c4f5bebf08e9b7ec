/*
 * Loads the richer icon for one file after showFileIcon has set a placeholder. Depending on the
 * type code this is an APK icon, a scaled picture, a video micro thumbnail or embedded audio art.
 * Unlike the Vector-driven tasks it takes its arguments directly and carries no mode or position.
 * onPostExecute applies any non-null result without checking AppState visibility, directory or
 * cancel state.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class ThumbnailTask extends AsyncTask {
    private String path = "";
    private WeakReference viewRef;
    /**
     * Type code set by showFileIcon: 1 APK, 2 picture, 3 video, 4 audio. Other values match no
     * case, so the task produces null and changes nothing.
     */
    private int type;

    ThumbnailTask(final FileIconLoader fileIconLoader, final int typeInt, final ImageView view, final String pathStr) {
        super();

        try {
            path = pathStr;
            viewRef = new WeakReference(view);
            type = typeInt;
         } catch (Exception e) { }
    }

    private Object loadThumbnail() {
        Object object = null;

        try {
            switch (type) {
            // The APK icon loads whatever the preview setting is. It needs the view's Context, so
            // a collected view leads to null through the catch.
            case 1:
                object = FileIconLoader.getApkIcon(path, ((ImageView)viewRef.get()).getContext());
                break;
            case 2:
                // Types 2 to 4 load only while AppState.showImagePreview is true; otherwise the
                // placeholder remains.
                if (AppState.showImagePreview) {
                    final Context context = ((ImageView)viewRef.get()).getContext();
                    final int maxSizeWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_width);
                    final int maxSizeHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_height);

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    final int inHeight = options.outHeight;
                    final int inWidth = options.outWidth;
                    options.inSampleSize = 1;
                    if (inHeight > maxSizeHeight || inWidth > maxSizeWidth) {
                        final int widthRatio = Math.round((float)inWidth / (float)maxSizeWidth);
                        // Same sampling rule as PictureLoadTask, taking the shorter side's ratio.
                        // Example: 300x600 against a 100x100 icon gives widthRatio 3 and
                        // heightRatio 6; height is larger, so inSampleSize is 3.
                        final int heightRatio = Math.round((float)inHeight / (float)maxSizeHeight);
                        options.inSampleSize = inWidth > inHeight ? heightRatio : widthRatio;
                    }
                    options.inJustDecodeBounds = false;
                    object = BitmapFactory.decodeFile(path, options);
                }
                break;
            case 3:
                if (AppState.showImagePreview) {
                    // MICRO_KIND asks for the smallest thumbnail kind. The call returns null when
                    // no frame can be extracted.
                    object = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                }
                break;
            case 4:
                if (AppState.showImagePreview) {
                    // throws when the view is already gone
                    ((ImageView)viewRef.get()).getContext();
                    object = FileIconLoader.getEmbeddedAlbumArt(path);
                }
                break;
            }
        } catch (Exception e) { object = null; }
        return object;
     }

    @Override
    protected final Object doInBackground(final Object... args) {
        return loadThumbnail();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        try {
            // A null result leaves the placeholder. That happens for an unmatched type, a disabled
            // preview or a failed load.
            if (viewRef != null && result != null) {
                final ImageView view = (ImageView)viewRef.get();
                switch (type) {
                case 1:
                    // Each cast must match what loadThumbnail produced for the same type: a
                    // Drawable for APKs and a Bitmap for types 2 to 4.
                    view.setImageDrawable((Drawable)result);
                    break;
                case 2:
                    view.setImageBitmap((Bitmap)result);
                    break;
                case 3:
                    view.setImageBitmap((Bitmap)result);
                    break;
                case 4:
                    view.setImageBitmap((Bitmap)result);
                    break;
                }
                // The tag is set only after a result has been applied.
                view.setTag(R.string.tag_checked, 1);
            }
         } catch (Exception e) { }
    }

}
