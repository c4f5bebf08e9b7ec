package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Extract button of ZipViewer; the selection is read through getSelectedEntries at click time.
 */
final class ZipExtractClickListener implements OnClickListener {
	final ZipViewer viewer;

	ZipExtractClickListener(ZipViewer value) {
		viewer = value;
	}

	public final void onClick(View v) {
		try {
			// Asks for a folder to extract the selected entries of rootDir into; any failure is
			// ignored without notice.
			viewer.chooseExtractFolder(viewer.rootDir,
					viewer.getSelectedEntries());
		} catch (Exception e) {
		}
	}
}
