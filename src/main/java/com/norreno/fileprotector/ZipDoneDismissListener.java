package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class ZipDoneDismissListener implements OnDismissListener {
	final ZipViewer viewer;

	ZipDoneDismissListener(ZipViewer value) {
		viewer = value;
	}

	public final void onDismiss(DialogInterface dialog) {
		// The list is refreshed and the completion toast shown only when isRunning was set.
		if (AppState.isRunning) {
			viewer.listAdapter.setEntries(viewer.entries);
			viewer.handler.sendEmptyMessage(1);
		}
	}
}
