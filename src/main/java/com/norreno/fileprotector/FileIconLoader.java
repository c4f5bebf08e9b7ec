/*
 * Holds the shared helpers and entry points for filling a file list's icons and info lines.
 * showFileIcon sets a placeholder drawable chosen by extension and starts a ThumbnailTask with a
 * type code. The start methods each launch one of the Vector-driven tasks, and those tasks call
 * back into the static helpers here (getApkIcon, getEmbeddedAlbumArt, buildItemCountText) from
 * their background threads. Category tests compare path suffixes against extension lists held in
 * AppState, and the visibility and cancel checks read AppState fields.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.widget.ImageView;

import java.io.File;
import java.util.Vector;

public final class FileIconLoader {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FileIconLoader instance;

    /**
     * Reads the package info of an archive that need not be installed. Returns null when the
     * archive cannot be parsed.
     */
    protected static Drawable getApkIcon(final String filepath, final Context context) {
        Drawable drawable = null;
        final PackageManager pm = context.getPackageManager();
        final PackageInfo info = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            final ApplicationInfo appInfo = info.applicationInfo;
            // Both source paths must point at the archive so that loadIcon reads the icon from
            // that file.
            appInfo.sourceDir = filepath;
            appInfo.publicSourceDir = filepath;
            drawable = appInfo.loadIcon(pm);
        }
        return drawable;
    }

    protected static FileIconLoader getInstance() {
        if (instance == null) {
            instance = new FileIconLoader();
        }
        return instance;
    }

    /**
     * Counts the entries of currentFolder and formats them with the resource unit strings, adding
     * a plain "s" for plurals. total_files and total_folders are starting counts that are added
     * to. Returns "" when the folder is unreadable or listing fails, or when the row leaves the
     * visible range or loading is cancelled during the loop. An empty folder gives the
     * R.string.empty text.
     */
    static String buildItemCountText(final Context context, final File currentFolder, long total_files, long total_folders, final int position, final String mode) {
        String itemCountText = "";

        try {

            if (currentFolder.canRead()) {
                final File[] folderList = currentFolder.listFiles();
                final int size = folderList.length;

                final String fileString = context.getString(R.string.filecount);
                final String folderString = context.getString(R.string.foldercount);

                if (size > 0) {
                    // The visibility and cancel checks run for every entry, so counting a large
                    // folder stops as soon as its row is no longer wanted.
                    for (int i = 0; i < folderList.length; i++) {
                        // terminate check
                        if (position < AppState.firstVisiblePosition || position > AppState.lastVisiblePosition || AppState.cancelLoading) {
                            return "";
                        }
                        // Once another folder is listed, entries are no longer counted and the text reflects
                        // only the entries counted before the switch.
                        if (mode.equals(AppState.listedDirectory)) {
                            final File targetFile = folderList[i];
                            if (targetFile.isDirectory()) {
                                total_folders++;
                            } else { total_files++; }
                        }
                    }

                    String fileText = "";
                    if (total_files > 1) {
                        fileText = new StringBuilder(String.valueOf(total_files)).append(" ").append(fileString).append("s").toString();
                    } else if (total_files == 1) {
                        fileText = new StringBuilder(String.valueOf(total_files)).append(" ").append(fileString).toString();
                    }
                    String folderText = "";
                    if (total_folders > 1) {
                        folderText = new StringBuilder(String.valueOf(total_folders)).append(" ").append(folderString).append("s").toString();
                    } else if (total_folders == 1) {
                        folderText = new StringBuilder(String.valueOf(total_folders)).append(" ").append(folderString).toString();
                    }
                    if (total_files != 0 && total_folders != 0) {
                        itemCountText = new StringBuilder(String.valueOf(fileText)).append(" - ").append(folderText).toString();
                    } else {
                        itemCountText = new StringBuilder(String.valueOf(fileText)).append(folderText).toString();
                    }
                } else {
                    itemCountText = context.getString(R.string.empty);
                }
            } else { itemCountText = ""; }
        } catch (Exception ex) { itemCountText = ""; }

        return itemCountText;
    }

    /**
     * Case-sensitive suffix test against the apk resource string, so an upper-case extension does
     * not match.
     */
    protected static boolean isApkFile(final Context context, final String filePath) {
        return filePath.endsWith(context.getString(R.string.apk));
    }

    /**
     * Matches by suffix against the entries of AppState.audioExtensions; the first match wins.
     */
    protected static boolean isAudioFile(final String filePath) {
        boolean isAudioFile = false;
        for (int i = 0; i < AppState.audioExtensions.size(); i++) {
            if (filePath.endsWith((String)AppState.audioExtensions.get(i))) {
                isAudioFile = true;
                break;
            }
        }
        return isAudioFile;
    }

    /**
     * Uses the same suffix rule as isAudioFile, over AppState.videoExtensions. An empty list
     * always gives false, which also holds for the text, document, picture and archive tests
     * below.
     */
    protected static boolean isVideoFile(final String filePath) {
        boolean isVideoFile = false;
        for (int i = 0; i < AppState.videoExtensions.size(); i++) {
            if (filePath.endsWith((String)AppState.videoExtensions.get(i))) {
                isVideoFile = true;
                break;
            }
        }
        return isVideoFile;
    }

    protected static boolean isTextFile(final String filePath) {
        boolean isTextFile = false;
        for (int i = 0; i < AppState.textExtensions.size(); i++) {
            if (filePath.endsWith((String)AppState.textExtensions.get(i))) {
                isTextFile = true;
                break;
            }
        }
        return isTextFile;
    }

    protected static boolean isDocumentFile(final String filePath) {
        boolean isDocumentFile = false;
        for (int i = 0; i < AppState.documentExtensions.size(); i++) {
            if (filePath.endsWith((String)AppState.documentExtensions.get(i))) {
                isDocumentFile = true;
                break;
            }
        }
        return isDocumentFile;
    }

    protected static boolean isPictureFile(final String filePath) {
        boolean isPictureFile = false;
        for (int i = 0; i < AppState.pictureExtensions.size(); i++) {
            if (filePath.endsWith((String)AppState.pictureExtensions.get(i))) {
                isPictureFile = true;
                break;
            }
        }
        return isPictureFile;
    }

    protected static boolean isArchiveFile(final String filePath) {
        boolean isArchiveFile = false;
        for (int i = 0; i < AppState.archiveExtensions.size(); i++) {
            if (filePath.endsWith((String)AppState.archiveExtensions.get(i))) {
                isArchiveFile = true;
                break;
            }
        }
        return isArchiveFile;
    }

    /**
     * Returns the embedded picture of a media file decoded as a Bitmap. Returns null on API levels
     * below GINGERBREAD_MR1, when the file has no embedded picture, or when the data source cannot
     * be opened.
     */
    static Bitmap getEmbeddedAlbumArt(final String filePath) {
        Bitmap albumArt = null;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);
                    final byte[] imageBytes = retriever.getEmbeddedPicture();
                    // For a file without artwork, getEmbeddedPicture gives null. Reading its
                    // length then throws, and the outer catch returns null.
                    albumArt = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                } finally {
                    // Releasing in finally frees the retriever even when setDataSource or decoding
                    // throws.
                    retriever.release();
                }
            }
        } catch (Exception e) { albumArt = null; }
        return albumArt;
    }

    /**
     * Sets a placeholder icon at once and hands richer loading to ThumbnailTask. Categories are
     * tried in the order shown, so a path that matches several lists takes the first, with APK
     * checked before all others. Type codes are 1 APK, 2 picture, 3 video, 4 audio, 5 text, 6
     * archive, 7 document and 0 unknown. ThumbnailTask handles only 1 to 4, so the other types
     * keep their placeholder.
     */
    protected final void showFileIcon(final Context context, final ImageView view, final String path) {
        try {
            int type = 0;
            final File target = new File(path);
            if (target.isFile()) {
                if (isApkFile(context, path)) {
                    view.setImageResource(R.drawable.file);
                    type = 1;
                } else if (isPictureFile(path)) {
                    view.setImageResource(R.drawable.picture);
                    type = 2;
                } else if (isVideoFile(path)) {
                    view.setImageResource(R.drawable.media);
                    type = 3;
                } else if (isAudioFile(path)) {
                    view.setImageResource(R.drawable.audio);
                    type = 4;
                } else if (isTextFile(path)) {
                    view.setImageResource(R.drawable.text);
                    type = 5;
                } else if (isArchiveFile(path)) {
                    view.setImageResource(R.drawable.compress);
                    type = 6;
                } else if (isDocumentFile(path)) {
                    view.setImageResource(R.drawable.textimage);
                    type = 7;
                } else { view.setImageResource(R.drawable.unkown); }
                // A task is started for every regular file, including type 0, for which it
                // produces nothing. Directories and other paths get no task.
                new ThumbnailTask(this, type, view, path).execute();
            } else if (target.isDirectory()) {
                view.setImageResource(R.drawable.folder);
            } else { view.setImageResource(R.drawable.unkown); }
        } catch (Exception e) { }
    }

    /**
     * Each start method expects a Vector in the layout its task reads. A non-Vector argument
     * throws a ClassCastException that is swallowed, so no task runs.
     */
    protected final void startEncryptionCheck(final Object argsObj) {
        try { (new EncryptedCheckTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

    protected final void startApkIconLoad(final Object argsObj) {
        try { (new ApkIconTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

    protected final void startVideoThumbnailLoad(final Object argsObj) {
        try { (new VideoThumbnailTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

    protected final void startPictureLoad(final Object argsObj) {
        try { (new PictureLoadTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

    protected final void startAlbumArtLoad(final Object argsObj) {
        try { (new AlbumArtTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

    protected final void startFileInfoLoad(final Object argsObj) {
        try { (new FileInfoTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

    protected final void startTextLoad(final Object argsObj) {
        try { (new TextLoadTask(this, (Vector) argsObj)).execute(); } catch (Exception e) { }
    }

}
