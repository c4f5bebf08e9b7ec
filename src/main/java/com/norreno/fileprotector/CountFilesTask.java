package com.norreno.fileprotector;

import android.os.Message;

import java.io.File;
import java.util.Vector;

/**
 * Counts every path first so the progress bar has a total.
 */
final class CountFilesTask implements Runnable {
	// attributes
	private final Vector files;
	final DeleteProgressDialog dialog;
	
	CountFilesTask(DeleteProgressDialog dialog, Vector files) {
		this.dialog = dialog;
		this.files = files;
	}
	
	@Override
	public final void run() {
		try {
			// A failure while counting still falls through to message 6, so deletion starts with
			// whatever was counted.
			try {
				for (int i = 0; i < files.size(); i++) {
					dialog.countFiles(new File((String)files.get(i)));
				}
			} catch (RuntimeException ex) {
			} catch (Exception e) {
			}
			Message message = dialog.handler.obtainMessage();
			message.what = 6;
			message.obj = files;
			dialog.handler.sendMessage(message);
		} catch (Exception ex) {
		}
	}
}
