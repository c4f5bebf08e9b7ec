/*
 * Appends each line number view that LineNumberLoader sends with code 3 to the fragment's number
 * column; any other code is ignored.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PageHandler extends Handler {
	final PageFragment fragment;

	PageHandler(PageFragment value) {
		fragment = value;
	}

	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			case 3:

				View view = (View) msg.obj;				
				fragment.lineNumberLayout.addView(view);
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	};

}
