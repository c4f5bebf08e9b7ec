/*
 * Shows the refreshing toast through message 0, then hands the viewer's entries to the list
 * adapter again to reload the list.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class ZipRefreshClickListener implements OnClickListener {
	final ZipViewer viewer;

	ZipRefreshClickListener(ZipViewer value) {
		viewer = value;
	}

	public final void onClick(View v) {
		viewer.handler.sendEmptyMessage(0);
		viewer.listAdapter.setEntries(viewer.entries);
	}
}
