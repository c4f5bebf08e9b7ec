package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/**
 * After the zip viewer's extract progress dialog closes, however it was closed.
 */
final class ExtractProgressDismissListener implements OnDismissListener {
	final ZipViewer viewer;

	ExtractProgressDismissListener(ZipViewer value) {
		viewer = value;
	}

	public final void onDismiss(DialogInterface dialog) {
		// The list is refreshed and the completion toast shown only when filesChanged was set.
		if (AppState.filesChanged) {
			viewer.listAdapter.setEntries(viewer.entries);
			viewer.handler.sendEmptyMessage(1);
		}
	}
}
