/*
 * Background worker that deletes each selected path through the dialog's recursive deleteFiles. It
 * then posts message 1, which marks files as changed and closes the dialog.
 */
package com.norreno.fileprotector;

import java.io.File;
import java.util.Vector;

final class DeleteFilesTask implements Runnable {
	// attributes
	private final Vector files;
	final DeleteProgressDialog dialog;
	
	DeleteFilesTask(DeleteProgressDialog dialog, Vector files) {
		this.dialog = dialog;
		this.files = files;
	}
	
	@Override
	public final void run() {
		try {
			// Cancellation is checked before each top-level path; deleteFiles also checks it for
			// each directory entry.
			for (int i = 0; i < files.size() && !dialog.cancelled; i++) {
				File file = new File((String)files.get(i));
				dialog.deleteFiles(file, dialog.getContext());
			}
			dialog.handler.sendEmptyMessage(1);
		} catch (Exception ex) {
		}
	}
}
