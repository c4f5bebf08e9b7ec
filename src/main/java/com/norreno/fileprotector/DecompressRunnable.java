/*
 * Thread body that runs DecompressProgressDialog.extractArchive on the archive; extractArchive
 * reports its own failures, and anything else that escapes is dropped.
 */
package com.norreno.fileprotector;

import java.io.File;

final class DecompressRunnable implements Runnable {
	final DecompressProgressDialog dialog;
	private final File archive;

	DecompressRunnable(DecompressProgressDialog dialog, File archive) {
		this.dialog = dialog;
		this.archive = archive;
	}

	@Override
	public final void run() {
		try {
			dialog.extractArchive(archive);
		} catch (Exception ex) {
			return;
		}
	}
}
