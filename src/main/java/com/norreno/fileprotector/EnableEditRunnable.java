/*
 * Makes a page editable on the UI thread by restoring click, cursor and focus, then scrolls back
 * to the shared scroll offset.
 */
package com.norreno.fileprotector;

import android.widget.EditText;

final class EnableEditRunnable implements Runnable {
	final PageFragment fragment;

	EnableEditRunnable (PageFragment value,
			EditText editText2) {
		fragment = value;
		editText = editText2;
	};

	private final EditText editText;

	public final void run() {
		try {
			editText.setClickable(true);
			editText.setCursorVisible(true);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			// Reapplies the position recorded by the current page's scroll listener, so the view
			// stays where it was after the focus change.
			fragment.scrollView.scrollTo(0, AppState.scrollOffset);
		} catch (Exception e) {

		}
	}
}
