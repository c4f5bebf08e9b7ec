/*
 * Decides on a background thread whether a listed file is one of this app's encrypted files, and
 * if so replaces the row icon with the encrypted drawable. checkEncrypted first tests the
 * decrypted file name, then the decrypted last line of the file, against entries of
 * AppState.storageNames. onPostExecute applies the icon only while the same directory is listed,
 * loading is not cancelled and the row is visible.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Vector;

final class EncryptedCheckTask extends AsyncTask {
    private String path = "";
    private WeakReference viewRef;
    private String mode = "";
    private int position = 0;
    private Vector args;

    /**
     * Expected layout is path, ImageView, mode, position. A failure partway through leaves the
     * remaining fields at their defaults.
     */
    EncryptedCheckTask(final FileIconLoader fileIconLoader, final Vector argsVec) {
        super();

        try {
            args = new Vector(argsVec);
            path = args.get(0).toString();
            viewRef = new WeakReference((ImageView)args.get(1));
            mode = args.get(2).toString();
            position = Integer.parseInt(args.get(3).toString());
        } catch (Exception e) { }
    }

    /**
     * Returns true if the unescaped, decrypted file name ends with storageNames[0]. Otherwise it
     * returns true only if the file's last line, decrypted by CipherHelper and then by
     * decryptStoredText, ends with one of storageNames[27] to storageNames[30]. Any exception,
     * such as a collected view or an unreadable file, gives false.
     */
    private Boolean checkEncrypted() {
        Boolean result = false;

        try {

            if (mode.equals(AppState.listedDirectory)) {
                final Context context = ((ImageView)viewRef.get()).getContext();
                final File file = new File(path);

                FileHelper.getInstance();
                // Only the name part of the path is decoded; the directory part plays no role in
                // the first test.
                final String fileName = FileHelper.unescapeFileName(file.getName());
                final String header = FileHelper.getInstance().decryptStoredText(context, fileName);
                if (header.endsWith(AppState.storageNames[0])) {
                    return true;
                }

                if (mode.equals(AppState.listedDirectory)) {
                    final String EXTENSION1 = AppState.storageNames[27];
                    final String EXTENSION2 = AppState.storageNames[28];
                    final String EXTENSION3 = AppState.storageNames[29];
                    final String EXTENSION4 = AppState.storageNames[30];
                    FileHelper.getInstance();
                    // The second test needs the file contents, so it runs only after the name test
                    // has failed.
                    final String lastLine = FileHelper.readLastLine(file);
                    final String encryptExtension = new CipherHelper().decrypt(lastLine);
                    final String originalExtension = FileHelper.getInstance().decryptStoredText(context, encryptExtension);
                    if (originalExtension.endsWith(EXTENSION1)
                        || originalExtension.endsWith(EXTENSION2)
                        || originalExtension.endsWith(EXTENSION3)
                        || originalExtension.endsWith(EXTENSION4)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) { }

        return result;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return checkEncrypted();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Boolean in = (Boolean)result;
        try {

            // A false result leaves the placeholder icon that was set earlier untouched.
            if (in && viewRef != null) {
                final ImageView view = (ImageView)viewRef.get();
                if (view != null) {
                    // check result
                    if (in && !AppState.cancelLoading && position >= AppState.firstVisiblePosition && position <= AppState.lastVisiblePosition
                        && mode.equals(AppState.listedDirectory)) {
                        view.setImageResource(R.drawable.encrypted);
                        view.setTag(R.string.tag_checked, 1);
                    }
                }
            }
        } catch (Exception e) { }

        args.clear();
    }

}
