/*
 * Extracts the files named in a folder tree from a zip archive on AsyncTask's background thread.
 * doInBackground opens the archive and calls extractTree, which walks the map recursively,
 * creating each folder and passing each ZipEntry's stream to writeEntry. Both report through the
 * dialog: progress fields with handler codes 7, 6 and 0, and errors through code 2. onPostExecute
 * sends code 1 when the task finishes, which dismisses the dialog.
 */
package com.norreno.fileprotector;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ExtractTask extends AsyncTask<Object, Object, Void> {

	private File archiveFile;
	final ExtractProgressDialog dialog;

	public ExtractTask(ExtractProgressDialog dialog, String file) {
		this.dialog = dialog;
		this.archiveFile = new File(file);
	}

	@Override
	protected final Void doInBackground(Object... params) {
		// If opening the zip fails, the error is shown and zipFile is still null, so the close in
		// finally throws. That exception is swallowed.
		ZipFile zipFile = null;
		// params[0] is the tree map and params[1] the target folder path, in the order
		// ExtractProgressDialog passes them.
		Map<String, Object> parentMap = (Map<String, Object>) params[0];
		String targetDir = (String) params[1];
		try {
			zipFile = new ZipFile(archiveFile);
			
			extractTree(parentMap, zipFile, targetDir);
			
		} catch (Exception ex) {
			dialog.errorMessage = String.valueOf(ex.getMessage());
			dialog.handler.sendEmptyMessage(2);
		} finally {
			try {
				zipFile.close();
			} catch (Exception ex) {
			}
		}

		return null;
	}

	/**
	 * Writes one entry to targetPath/entryFullPath, where entryFullPath is the tree key rather
	 * than the zip entry name. The folder must already exist; extractTree creates it.
	 */
	private void writeEntry(String entryFullPath, InputStream is,
			String targetPath) {
		FileOutputStream fos = null;
		try {
			// The canonical check rejects keys such as "../x" that would land outside targetPath.
			if (!isInsideDirectory(new File(targetPath), new File(targetPath
					+ "/" + entryFullPath))) {
				throw new IOException("Entry is outside of the target dir: "
						+ entryFullPath);
			}
			fos = new FileOutputStream(targetPath + "/" + entryFullPath);

			byte[] buffer = new byte[24576];
			for (;;) {
				// A read of 0 or -1 ends the copy.
				int read = is.read(buffer, 0, buffer.length);
				if (read <= 0)
					break;
				
				// On cancel the partial file is deleted and the copy stops; extractTree then
				// returns at its next check.
				if (dialog.cancelled) {
					FileHelper.getInstance().deleteRecursively(
							new File(targetPath + "/" + entryFullPath),
							dialog.context);
					break;
				}
				
				fos.write(buffer, 0, read);
				// Written on the background thread and read by the handler for code 0.
				dialog.bytesDone += read;
				dialog.handler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
			// The failure is reported and the dialog closed, but it does not propagate, so
			// extractTree still closes the stream and goes on to the next key.
			dialog.errorMessage = String.valueOf(ex.getMessage());
			dialog.handler.sendEmptyMessage(2);
			dialog.dismiss();
		} finally {
			try {
				// fos is null if the check or the open failed; the resulting exception is
				// swallowed.
				fos.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Each call handles one folder level: it creates targetPath, then for each key writes a file
	 * or recurses with targetPath/key. Example: {a.txt: entry, sub: {b.txt: entry}} under /t
	 * writes /t/a.txt, creates /t/sub and writes /t/sub/b.txt.
	 */
	private void extractTree(Map<String, Object> fileMap, ZipFile zipFile,
			String targetPath) {
		InputStream is = null;
		try {
			File targetDirectory = new File(targetPath);
			if (!targetDirectory.exists()) {
				targetDirectory.mkdirs();
			}

			for (Map.Entry<String, Object> entry : fileMap.entrySet()) {
				// Checked before each key, so a cancel stops this level, and enclosing levels stop
				// at their own next check.
				if (dialog.cancelled) {
					return;
				}
				Object entryValue = entry.getValue();
				if (entryValue instanceof ZipEntry) {
					ZipEntry zipEntry = (ZipEntry) entryValue;

					// Counted before writing, to match the total from
					// ExtractProgressDialog.countEntries.
					AppState.progressDone++;
					dialog.handler.sendEmptyMessage(7);

					dialog.currentFileName = zipEntry.getName();
					dialog.bytesDone = 0;
					dialog.totalBytes = zipEntry.getSize();
					dialog.handler.sendEmptyMessage(6);

					is = zipFile.getInputStream(zipEntry);
					writeEntry(entry.getKey(), is, targetPath);
					is.close();
				} else if(!"..".equals(entry.getKey())){
					if (!isInsideDirectory(targetDirectory, new File(targetPath
							+ "/" + entry.getKey()))) {
						throw new IOException("Entry is outside of the target dir: "
								+ entry.getKey());
					}
					extractTree((Map<String, Object>) entry.getValue(),
							zipFile,
							targetPath + "/" + entry.getKey());
				}
			}
		} catch (Exception ex) {
			// An error ends this level only; the caller's loop continues with its remaining keys.
			dialog.errorMessage = String.valueOf(ex.getMessage());
			dialog.handler.sendEmptyMessage(2);
			dialog.dismiss();
		}
	}

	/**
	 * Same check as in DecompressProgressDialog: base /t becomes "/t/", so "/t2/f" and /t itself
	 * fail while "/t/sub/f" passes.
	 */
	private static boolean isInsideDirectory(File base, File file)
			throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground, also after an error or a cancel; code 1 sets
		// filesChanged and dismisses.
		dialog.handler.sendEmptyMessage(1);
	}
}
