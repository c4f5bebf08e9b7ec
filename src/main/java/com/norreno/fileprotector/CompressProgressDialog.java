/*
 * Shows progress while a background thread writes the selected files and folders into one zip
 * archive. The constructor counts the regular files into AppState.progressTotal, fills the labels
 * and starts CompressRunnable, which calls writeZip. writeZip, addFolder and addFile stream each
 * file into a ZipOutputStream, setting currentName, bytesDone, bytesTotal and errorMessage before
 * posting codes to CompressProgressHandler: 7 count, 6 new file, 0 bytes copied, 1 finished, 2
 * error. The cancelled flag is polled between entries and chunks, and a cancel deletes the partial
 * archive.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CompressProgressDialog extends Dialog {
    /**
     * Written by the cancel button on the UI thread and read by the worker, hence volatile.
     */
    volatile boolean cancelled;
    Context context;
    private TextView progressView;
    private TextView percentView;
    private TextView sizeView;
    TextView fileNameView;
    ProgressBar progressBar;
    /**
     * currentName, errorMessage, bytesDone and bytesTotal are set by the worker just before the
     * matching message is posted, and the handler reads them.
     */
    String currentName = "";
    /**
     * Created during construction, so its messages run on the thread that built the dialog.
     */
    private Handler handler = new CompressProgressHandler(this);
    String errorMessage = "";
    long bytesDone = 0L;
    long bytesTotal = 0L;

    public CompressProgressDialog(Context context0, Vector files) {
        super(context0, R.style.DialogTheme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key does not close it; the cancel button, completion or an
        // error closes it.
        this.setCancelable(false);
        this.setContentView(R.layout.compressprogress);
        context = context0;
        fileNameView = (TextView)findViewById(R.id.tvCompressingCompressProgressDialog);
        progressView = (TextView)findViewById(R.id.tvProgressCompressProgressDialog);
        percentView = (TextView)findViewById(R.id.tvPercentCompressProgressDialog);
        sizeView = (TextView)findViewById(R.id.tvSizeCompressProgressDialog);
        progressBar = (ProgressBar)findViewById(R.id.pbProgressCompressProgressDialog);
        findViewById(R.id.btnCancelCompressProgressDialog).setOnClickListener(new CompressCancelListener(this));
        AppState.progressTotal = 0;
        AppState.progressDone = 0;
        // Counting finishes before the worker starts, so the total in the count label is fixed
        // before any file is added.
        countAll(files);
        updateCountText();
        updatePercent();
        updateSizeText();
        try {
            new Thread(new CompressRunnable(this, files)).start();
        } catch (Exception ex) {}
    }

    final void updateCountText() {
        progressView.setText(context.getString(R.string.progress) + " " + AppState.progressDone + "/" + AppState.progressTotal);
    }

    /**
     * Adds one to AppState.progressTotal for each regular file under rootFile, recursing into
     * subdirectories. Directories themselves are not counted, and an unreadable or missing root
     * adds nothing. If listFiles returns null, the exception is caught here and that directory
     * adds nothing.
     */
    private void countFiles(File rootFile) {
        try {
            if (rootFile.canRead() && rootFile.exists()) {
                if (rootFile.isDirectory()) {
                    File[] childFiles = rootFile.listFiles();
                    for (int i = 0; i < childFiles.length; ++i) {
                        File childFile = childFiles[i];
                        if (childFile.isDirectory()) {
                            countFiles(childFile);
                            continue;
                        }
                        AppState.progressTotal++;
                    }
                } else {
                    AppState.progressTotal++;
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Adds one path to the archive. For a directory, every child goes through addFile with the
     * directory's name appended to zipDir. Selecting /sdcard/docs holding a.txt and sub/b.txt
     * yields entries docs/a.txt and docs/sub/b.txt, while a directory with no files yields no
     * entry. A plain file is added with no folder prefix, and a path that is neither adds nothing.
     */
    private void addFolder(String zipDir, String filePath, ZipOutputStream zip, String zipFilePath) {
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                String[] chilren = file.list();
                for (int i = 0; i < chilren.length; ++i) {
                    // Checked before each child, so a cancel stops the walk and deletes the
                    // partial archive; the enclosing loops see the same flag and stop too.
                    if (cancelled) {
                        FileHelper.getInstance().deleteRecursively(new File(zipFilePath), context);
                        return;
                    }
                    String newFilePath = filePath + "/" + chilren[i];
                    String newZipDir = zipDir.equals("") ? file.getName() : zipDir + "/" + file.getName();
                    addFile(newZipDir, newFilePath, zip, zipFilePath);
                }
            } else if (file.isFile()) {
                addFile("", filePath, zip, zipFilePath);
            }
        } catch (Exception ex) {}
    }

    /**
     * Shows the bytes copied of the current file over its size; a zero value is shown as 0 rather
     * than passing through formatByteSize.
     */
    final void updateSizeText() {
        try {
            String doneStr = "0";
            String totalStr = "0";
            if (bytesDone > 0L) {
                FileHelper.getInstance();
                doneStr = FileHelper.formatByteSize(context, bytesDone);
            }
            if (bytesTotal > 0L) {
                FileHelper.getInstance();
                totalStr = FileHelper.formatByteSize(context, bytesTotal);
            }
            sizeView.setText(doneStr + "/" + totalStr);
        } catch (Exception ex) {}
    }

    /**
     * Streams one regular file into the archive under zipDir, or hands a directory to addFolder.
     * It counts the file in AppState.progressDone, then sets currentName and bytesTotal before
     * posting message 6, because the handler reads them to reset the bar and the name label. Each
     * 24576-byte chunk written then adds to bytesDone and posts 0.
     */
    private void addFile(String zipDir, String filePath, ZipOutputStream zip, String zipFilePath) {
        FileInputStream inputStream = null;
        try {
            File file = new File(filePath);
            if (!file.isDirectory()) {
                int readCount;
                String fileName = file.getName();
                AppState.progressDone++;
                handler.sendEmptyMessage(7);
                currentName = fileName;
                bytesDone = 0L;
                bytesTotal = file.length();
                handler.sendEmptyMessage(6);
                byte[] buffer = new byte[24576];
                inputStream = new FileInputStream(filePath);
                if (zipDir.length() > 0) {
                    zip.putNextEntry(new ZipEntry(zipDir + "/" + fileName));
                } else {
                    zip.putNextEntry(new ZipEntry(fileName));
                }
                // read returns -1 at end of file. On cancel the partial archive is deleted and the
                // loop stops, leaving the rest of this file unwritten.
                while ((readCount = inputStream.read(buffer)) > 0) {
                    if (cancelled) {
                        FileHelper.getInstance().deleteRecursively(new File(zipFilePath), context);
                        break;
                    }
                    zip.write(buffer, 0, readCount);
                    bytesDone += (long)readCount;
                    handler.sendEmptyMessage(0);
                }
                inputStream.close();
                return;
            }
            addFolder(zipDir, filePath, zip, zipFilePath);
        } catch (Exception ex) {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {}
            errorMessage = String.valueOf(ex.getMessage());
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs countFiles once for each selected path, accumulating into AppState.progressTotal.
     */
    private void countAll(Vector items) {
        try {
            for (int i = 0; i < items.size(); ++i) {
                countFiles(new File((String)items.get(i)));
            }
        } catch (Exception ex) {}
    }

    /**
     * Rounds bytesDone/bytesTotal to a whole percent: 12288 of 24576 bytes gives 50%. With
     * bytesTotal 0, 0.0/0.0 is NaN and Math.round(NaN) is 0, so 0% is shown.
     */
    final void updatePercent() {
        long percent = Math.round((double)bytesDone * 100.0 / (double)bytesTotal);
        percentView.setText(percent + "%");
    }

    /**
     * Runs on the worker thread. The archive goes into the folder of the first selected item under
     * AppState.zipFileName, the same folder the name dialog checked. Each selected path is added
     * through addFolder with an empty zipDir. After the loop, whether it finished or was
     * cancelled, the stream is closed and message 1 is posted. An exception instead closes both
     * streams, posts 2 with its message and dismisses the dialog.
     */
    protected final void writeZip(Vector files) {
        FileOutputStream stream = null;
        ZipOutputStream zip = null;
        try {
            File firstFile = new File((String)files.get(0));
            String zipFilePath = firstFile.getParent() + "/" + AppState.zipFileName;
            stream = new FileOutputStream(zipFilePath);
            zip = new ZipOutputStream(stream);
            int fileCount = files.size();
            for (int i = 0; i < fileCount; ++i) {
                if (cancelled) {
                    FileHelper.getInstance().deleteRecursively(new File(zipFilePath), context);
                    break;
                }
                addFolder("", (String)files.get(i), zip, zipFilePath);
            }
            zip.flush();
            zip.close();
            handler.sendEmptyMessage(1);
        } catch (Exception ex) {
            try {
                if (zip != null) zip.close();
            } catch (IOException e) {}
            try {
                if (stream != null) stream.close();
            } catch (IOException e) {}
            errorMessage = String.valueOf(ex.getMessage());
            handler.sendEmptyMessage(2);
            this.dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                event.getRepeatCount();
            } catch (Exception ex) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
