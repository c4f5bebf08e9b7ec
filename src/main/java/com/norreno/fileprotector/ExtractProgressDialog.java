/*
 * Shows progress while a chosen subtree of a zip archive is extracted by an ExtractTask. The tree
 * is a map whose values are ZipEntry leaves or nested maps for folders. The constructor counts the
 * leaves into AppState, fills the labels, then starts the task with the tree and a target folder
 * beside the archive. The task updates the shared fields and posts codes to
 * ExtractProgressHandler, which updates the views on the UI thread, and it polls cancelled. The
 * dialog reuses the decompression dialog's layout and view ids.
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
import java.util.Map;
import java.util.zip.ZipEntry;

public final class ExtractProgressDialog extends Dialog {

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
	 * Volatile because the UI thread sets it and the task's background thread reads it.
	 */
	volatile boolean cancelled;

	Handler handler = new ExtractProgressHandler(this);

	public ExtractProgressDialog(final Context context,
			final File fileOrDirectory, Map<String, Object> fileMap) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back cannot close it; handler code 1 or the task's error path dismisses it.
		setCancelable(false);
		setContentView(R.layout.decompressprogress);

		this.context = context;
		titleText = (TextView) findViewById(R.id.tvDecompressingDecompressProgressDialog);
		messageText = (TextView) findViewById(R.id.tvProgressDecompressProgressDialog);
		percentText = (TextView) findViewById(R.id.tvPercentDecompressProgressDialog);
		sizeText = (TextView) findViewById(R.id.tvSizeDecompressProgressDialog);
		progressBar = (ProgressBar) findViewById(R.id.pbProgressDecompressProgressDialog);

		View cancelButton = findViewById(R.id.btnCancelDecompressProgressDialog);
		cancelButton.setOnClickListener(new ExtractCancelListener(this));

		// get number of entries in the selected tree
		AppState.progressTotal = 0;
		AppState.progressDone = 0;
		// Counted up front, so the label shows e.g. "0/3" before any entry is written.
		countEntries(fileMap);
		updateProgressLabel();
		updatePercent();
		updateSizeText();

		// decompress in background
		try {
			// The task gets the tree and the target folder, e.g. /sdcard/a.zip with folder name
			// "x" targets /sdcard/x; the archive path goes to the task's constructor.
			new ExtractTask(this, fileOrDirectory.getPath()).execute(fileMap, fileOrDirectory.getParent() + "/" + AppState.extractFolderName);
		} catch (Exception ex) {
			return;
		}
	}
	
	final void updateProgressLabel() {
		messageText.setText(context.getString(R.string.progress) + " "
				+ AppState.progressDone + "/" + AppState.progressTotal);
	}
	
	/**
	 * Recursively counts ZipEntry leaves, e.g. {a.txt: entry, sub: {b.txt: entry}} gives 2. Keys
	 * equal to ".." are neither counted nor descended into. A value that is neither entry nor map
	 * ends the count for that map only, since each level catches its own exception.
	 */
	private void countEntries(Map<String, Object> parentMap) {
		try {
			for (Map.Entry<String, Object> entry: parentMap.entrySet()) {
				Object entryValue = entry.getValue();
				if (entryValue instanceof ZipEntry) {
					AppState.progressTotal++;
				}
				else if(!"..".equals(entry.getKey())){
					countEntries((Map<String, Object>) entry.getValue());
				}
			}
		}
		catch (Exception ex) { }
	}

	/**
	 * An unknown entry size (-1) shows as a total of "0".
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
	 * Percent of the current entry; 0 of 0 bytes gives NaN, which rounds to "0%".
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
