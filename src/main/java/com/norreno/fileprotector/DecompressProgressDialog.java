/*
 * Shows progress while the entries of a zip archive are extracted on a worker thread. The
 * constructor counts entries into AppState, fills the labels, then starts DecompressRunnable,
 * which calls extractArchive. The worker writes shared fields (current name, byte counts, error
 * text) and the AppState counters, then posts codes to DecompressProgressHandler, which reads
 * those fields on the UI thread: 7 per entry for the count label, 6 for the entry's size and
 * title, 0 per chunk, 1 at the end and 2 on error. The cancel button sets cancelled, which the
 * worker polls between entries and between chunks.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// Dialog showing zip decompression progress
public final class DecompressProgressDialog extends Dialog {
	Context context = null;
	TextView titleText;
	private TextView messageText;
	private TextView percentText;
	private TextView sizeText;
	ProgressBar progressBar;
	String currentFileName = "";
	String errorMessage = "";
	long bytesDone = 0;
	long totalBytes = 0;
	/**
	 * Volatile because the UI thread sets it and the worker thread reads it.
	 */
	volatile boolean cancelled;

	/**
	 * Created while the constructor runs, so it is bound to the constructing thread's looper, and
	 * worker messages are handled there.
	 */
	Handler handler = new DecompressProgressHandler(this);

	public DecompressProgressDialog(Context context, //
			File fileOrDirectory //
	) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back cannot close the dialog; only handler code 1 or the error path dismisses it.
		setCancelable(false);
		setContentView(R.layout.decompressprogress);

		this.context = context;
		titleText = (TextView) findViewById(R.id.tvDecompressingDecompressProgressDialog);
		messageText = (TextView) findViewById(R.id.tvProgressDecompressProgressDialog);
		percentText = (TextView) findViewById(R.id.tvPercentDecompressProgressDialog);
		sizeText = (TextView) findViewById(R.id.tvSizeDecompressProgressDialog);
		progressBar = (ProgressBar) findViewById(R.id.pbProgressDecompressProgressDialog);

		View cancelButton = findViewById(R.id.btnCancelDecompressProgressDialog);
		cancelButton.setOnClickListener(new DecompressCancelListener(this));

		// get number of entries in the archive
		AppState.progressTotal = 0;
		AppState.progressDone = 0;
		// If the archive cannot be opened, the total stays 0 and the label reads "0/0".
		try {
			ZipFile zipFile = new ZipFile(fileOrDirectory);
			AppState.progressTotal = zipFile.size();
			zipFile.close();
		} catch (Exception ex) {
		}
		updateProgressLabel();
		// With both byte counts at 0 this computes 0/0 = NaN, which Math.round turns into "0%".
		updatePercent();
		updateSizeText();

		// decompress in background
		try {
			new Thread(new DecompressRunnable(this, fileOrDirectory)).start();
		} catch (Exception ex) {
			return;
		}
	}

	final void updateProgressLabel() {
		messageText.setText(context.getString(R.string.progress) + " "
				+ AppState.progressDone + "/" + AppState.progressTotal);
	}

	/**
	 * Runs on a worker thread and touches the UI only through handler messages. Entries go under
	 * the archive's parent folder plus AppState.extractFolderName.
	 */
	void extractArchive(File zipFileOrDirectory) {
		ZipFile zipFile = null;
		OutputStream os = null;
		try {
			// extract files
			zipFile = new ZipFile(zipFileOrDirectory);
			// Example: archive /sdcard/docs/a.zip with folder name "x" extracts into
			// /sdcard/docs/x.
			String targetPath = zipFileOrDirectory.getParent() + "/"
					+ AppState.extractFolderName;
			File targetDir = new File(targetPath);
			// One buffer serves all entries; each read of up to 24576 bytes posts one progress
			// message.
			byte[] buffer = new byte[24576];
			Enumeration<? extends ZipEntry> zipFileEnumeration = zipFile
					.entries();
			while (zipFileEnumeration.hasMoreElements()) {
				ZipEntry zipEntry = zipFileEnumeration.nextElement();
				File newFile = new File(targetPath, zipEntry.getName());
				// Rejects entries such as "../b.txt" whose canonical path leaves the target; the
				// IOException goes to the error path and stops extraction.
				if (!isInsideDirectory(targetDir, newFile)) {
					throw new IOException("Entry is outside of the target dir: "
							+ zipEntry.getName());
				}

				// Checked before the entry is counted, so on cancel the label stops at the last
				// entry begun; the path of the entry not yet written is deleted and the loop ends.
				if (cancelled) {
					FileHelper.getInstance().deleteRecursively(newFile, context);
					break;
				}

				// Counted before writing; code 7 refreshes the done/total label, and code 6 below
				// sets the bar maximum to this entry's size and shows its name.
				AppState.progressDone++;
				handler.sendEmptyMessage(7);

				currentFileName = zipEntry.getName();
				bytesDone = 0;
				// getSize returns -1 when the size is unknown; updateSizeText then shows a total
				// of "0".
				totalBytes = zipEntry.getSize();
				handler.sendEmptyMessage(6);

				if (zipEntry.isDirectory()) {
					if (!newFile.exists()) {
						newFile.mkdirs();
					}
				} else {
					// Parent folders are made here because a zip need not list a directory entry
					// before its files.
					if (!newFile.getParentFile().exists()) {
						newFile.getParentFile().mkdirs();
					}
					os = new FileOutputStream(newFile);
					InputStream is = zipFile.getInputStream(zipEntry);
					int read = 0;
					while ((read = is.read(buffer)) != -1) {
						// A cancel mid-file deletes the partial file; the stream is still closed
						// below, and the outer loop stops at its own check.
						if (cancelled) {
							FileHelper.getInstance().deleteRecursively(
									newFile,
									context);
							break;
						}
						os.write(buffer, 0, read);
						bytesDone += read;
						handler.sendEmptyMessage(0);
					}
					os.close();
				}
			}
			zipFile.close();
			// Sent after a normal finish or a cancel; the handler sets filesChanged and dismisses.
			handler.sendEmptyMessage(1);
		} catch (Exception ex) {
			// Streams are closed first; the error text is stored for the handler, which shows it
			// as a toast for code 2.
			try {
				if (os != null) os.close();
				if (zipFile != null) zipFile.close();
			} catch (IOException e) {
			}
			errorMessage = String.valueOf(ex.getMessage());
			handler.sendEmptyMessage(2);
			// Called on the worker thread; Dialog.dismiss posts itself to the dialog's own thread
			// in that case.
			DecompressProgressDialog.this.dismiss();
		}
	}

	/**
	 * A trailing separator is appended so a sibling sharing the prefix fails: base /sdcard/out
	 * gives "/sdcard/out/", which "/sdcard/out2/f" does not start with. Canonical paths resolve
	 * ".." first, and the base itself also fails.
	 */
	private static boolean isInsideDirectory(File base, File file)
			throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Shows done/total for the current entry, e.g. nothing read of an unknown (-1) size shows
	 * "0/0"; formatting failures leave the label unchanged.
	 */
	final void updateSizeText() {
		try {
			String currentText;
			if (bytesDone > 0) {
				currentText = FileHelper.getInstance().formatByteSize(context,
						bytesDone);
			} else {
				currentText = "0";
			}

			String totalText = "0";
			if (totalBytes > 0) {
				totalText = FileHelper.getInstance().formatByteSize(context,
						totalBytes);
			}

			sizeText.setText(currentText + "/" + totalText);
		} catch (Exception ex) {
		}
	}

	/**
	 * Percent of the current entry only: 12288 of 49152 bytes gives 25.0 and "25%".
	 */
	final void updatePercent() {
		double percent = (bytesDone * 100d) / totalBytes;
		long roundedPercent = Math.round(percent);
		percentText.setText(roundedPercent + "%");
	}

	/**
	 * Falls through to default handling; the dialog is non-cancelable, so back does not close it.
	 */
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
