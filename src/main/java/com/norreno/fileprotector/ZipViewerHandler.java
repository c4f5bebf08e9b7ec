/*
 * Turns the zip viewer's message codes into throttled toasts: 0 shows the refreshing text, 1 the
 * task-completed text, and any other code does nothing.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

final class ZipViewerHandler extends Handler {
	final ZipViewer viewer;

	ZipViewerHandler(ZipViewer value) {
		viewer = value;
	}

	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0:
				FileHelper.getInstance();
				ThrottledToast.showToast(viewer,
						viewer.getString(R.string.refreshing));
				break;
			case 1:
				FileHelper.getInstance();
				ThrottledToast.showToast(viewer,
						viewer.getString(R.string.taskcompleted));
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	};
}
