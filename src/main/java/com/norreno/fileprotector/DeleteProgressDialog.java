/*
 * Non-cancelable progress dialog that deletes a list of paths in two background phases. The
 * constructor resets the shared AppState counters and starts a CountFilesTask thread, which uses
 * countFiles to build progressTotal. Its message 6 makes DeleteProgressHandler size the bar and
 * start a DeleteFilesTask thread running deleteFiles. The worker-side methods touch no views: they
 * set currentFileName or errorPath and send a code, and the handler updates labels or toasts on
 * the UI thread. When root browsing is enabled and the device is rooted, a path the normal delete
 * cannot remove falls back to a root shell.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public final class DeleteProgressDialog extends Dialog {
	// attributes
	String currentFileName = "";
	/**
	 * Volatile because the cancel button writes it on the UI thread while the delete thread reads
	 * it.
	 */
	volatile boolean cancelled;
	/**
	 * Written by a worker just before it sends an error code; the handler reads it when building
	 * the toast.
	 */
	String errorPath = "";
	Context context;
	/**
	 * Created while the dialog is built, so it binds to the constructing thread's looper and its
	 * messages run there.
	 */
	Handler handler = new DeleteProgressHandler(this);
	TextView deletingLabel;
	private TextView progressLabel;
	private TextView percentLabel;
	ProgressBar progressBar;
	
	public DeleteProgressDialog(Context context, Vector files) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(R.layout.deleteprogress);
		this.context = context;
		deletingLabel = (TextView)findViewById(R.id.tvDeletingDeleteProgressDialog);
		progressLabel = (TextView)findViewById(R.id.tvProgressDeleteProgressDialog);
		percentLabel = (TextView)findViewById(R.id.tvPercentDeleteProgressDialog);
		progressBar = (ProgressBar)findViewById(R.id.pbProgressDeleteProgressDialog);
		findViewById(R.id.btnCancelDeleteProgressDialog).setOnClickListener(new DeleteCancelListener(this));
		// Both counters are shared globals; progressTotal holds the total to delete and progressDone
		// holds how many are done, so they are reset before counting starts.
		AppState.progressTotal = 0;
		AppState.progressDone = 0;
		// Counting starts at once on its own thread; nothing is deleted until it reports message
		// 6.
		new Thread(new CountFilesTask(this, files)).start();
	}
	
	final void updateProgressText() {
		progressLabel.setText(context.getString(R.string.progress) + " " + AppState.progressDone + "/" + AppState.progressTotal);
	}
	
	/**
	 * Adds every non-directory under the path to progressTotal, recursing into subdirectories;
	 * unreadable or missing paths add nothing.
	 */
	final void countFiles(File file) {
		try {
			// canRead is checked before exists; a path failing either check adds nothing and
			// raises no error.
			if (file.canRead()) {
				if (file.exists()) {
					if (file.isDirectory()) {
						File[] files = file.listFiles();
						// listFiles returns null for a directory it cannot list; the resulting
						// exception is swallowed, so that subtree keeps only what was counted so
						// far.
						for (int i = 0; i < files.length; i++) {
							File f = files[i];
							if (f.isDirectory()) {
								countFiles(f);
							} else {
								AppState.progressTotal++;
							}
						}
					} else {
						AppState.progressTotal++;
					}
				}
			}
		} catch (RuntimeException ex) {
		} catch (Exception e) {
		}
	}
	
	final void updatePercent() {
		// For example, 3 done of 8 gives 37.5, which rounds to 38%. With a total of 0 the double
		// division gives NaN, and Math.round turns that into 0.
		long percent = Math.round(AppState.progressDone * 100.0 / AppState.progressTotal);
		percentLabel.setText(String.valueOf(percent) + "%");
	}
	
	/**
	 * Fallback for a path the normal delete could not remove. It runs only when root browsing is
	 * on and the device is rooted. It starts a process from AppState.storageNames[24] and writes a
	 * command built from entries 25 and 26 around the quoted path to its input. A nonzero exit
	 * shows the first line of the process's error output (message 2), and an exception sends
	 * message 3. Without root the path is reported with message 3 as well.
	 */
	private void deleteAsRoot(File file) {
		Process process = null;
		BufferedReader errorBuffer = null;
		DataOutputStream dataOutputStream = null;
		if(AppState.rootExplorer){
			if (FileHelper.getInstance().isDeviceRooted(context)) {
				try {
					process = Runtime.getRuntime().exec(AppState.storageNames[24]);
					errorBuffer = new BufferedReader(new InputStreamReader(process.getErrorStream()));
					dataOutputStream = new DataOutputStream(process.getOutputStream());
					// escape the characters that stay special inside double quotes in the shell
					String quotedPath = file.getPath().replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
					dataOutputStream.write((AppState.storageNames[25] + " \"" + quotedPath + "\"" + AppState.storageNames[26]).getBytes());
					dataOutputStream.flush();
					// Closing the input stream gives the process end of input before waitFor
					// blocks this worker thread.
					dataOutputStream.close();
					if (process.waitFor() != 0) {
						errorPath = errorBuffer.readLine();
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					errorPath = file.getPath();
					handler.sendEmptyMessage(3);
				} finally {
					try {
						if (process != null) process.destroy();
						if (errorBuffer != null) {
							errorBuffer.close();
						}
						if (dataOutputStream != null) {
							dataOutputStream.close();
							process.destroy();
						}
					} catch (IOException ex) {
					}
				}
				// Returns after any root attempt, whatever its outcome, so the message below is
				// sent only when root was not usable.
				return;
			}
		}
		errorPath = file.getPath();
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * Deletes depth first. Each plain file in a directory is deleted, counted in progressDone and
	 * reported with message 0. Subdirectories recurse, and then the directory itself is deleted. A
	 * plain file passed in directly is counted before its own delete. Unreadable child files are
	 * left in place but still counted, matching countFiles, which counts them without a
	 * readability check, so progressDone can still reach the bar's max.
	 */
	protected final void deleteFiles(File file, Context context) {
		try {
			if (file.canRead()) {
				if (file.exists()) {
					if (file.isDirectory()) {
						File[] files = file.listFiles();
						// Cancellation is checked for each entry, but the directory's own delete
						// below is still attempted after the loop stops.
						for (int i = 0; i < files.length && !cancelled; i++) {
							File f = files[i];
							if (f.isDirectory()) {
								deleteFiles(f, context);
							} else {
								if (f.canRead()) {
									if (!f.delete()) {
										deleteAsRoot(f);
									}
								}
								currentFileName = f.getName();
								AppState.progressDone++;
								handler.sendEmptyMessage(0);
							}
						}
					} else {
						currentFileName = file.getName();
						AppState.progressDone++;
						handler.sendEmptyMessage(0);
					}
					// Runs after the children are gone, because File.delete removes only empty
					// directories.
					if (!file.delete()) {
						deleteAsRoot(file);
					}
				} else {
					// An existing but vanished path is reported with message 4.
					errorPath = file.getPath();
					handler.sendEmptyMessage(4);
				}
			} else {
				// An unreadable top-level path goes straight to root deletion without a normal
				// attempt; otherwise it is reported with message 5.
				if (AppState.rootExplorer) {
					if (FileHelper.getInstance().isDeviceRooted(context)) {
						deleteAsRoot(file);
						return;
					}
				}
				errorPath = file.getPath();
				handler.sendEmptyMessage(5);
			}
		} catch (RuntimeException ex) {
			// A runtime failure anywhere in this call reports the current path with message 3.
			errorPath = file.getPath();
			handler.sendEmptyMessage(3);
		} catch (Exception e) {
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
