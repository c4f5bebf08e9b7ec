/*
 * Steps up one level in the zip viewer and closes the viewer when navigateUp returns false.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.view.View.OnClickListener;

final class ZipBackClickListener implements OnClickListener {
	final ZipViewer viewer;

	ZipBackClickListener(ZipViewer value) {
		viewer = value;
	}

	public final void onClick(View v) {
		if (!viewer.navigateUp()) {
			viewer.finish();
		}
	}
}
