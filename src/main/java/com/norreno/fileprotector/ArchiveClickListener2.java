package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class ArchiveClickListener2 implements OnClickListener {
	final ZipViewer viewer;

	ArchiveClickListener2(ZipViewer value) {
		viewer = value;
	}

	public final void onClick(View v) {
		try {
			// Archives the selected entries under rootDir, and any failure is ignored without
			// notice.
			viewer.archiveSelected(viewer.rootDir,
					viewer.getSelectedEntries());
		} catch (Exception e) {
		}
	}
}
