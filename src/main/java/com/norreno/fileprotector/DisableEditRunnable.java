/*
 * Makes a page read-only on the UI thread by removing click, cursor and focus, then scrolls back
 * to the shared scroll offset.
 */
package com.norreno.fileprotector;

import android.widget.EditText;

final class DisableEditRunnable implements Runnable {
	final PageFragment fragment;

	DisableEditRunnable (PageFragment value,
			EditText editText2) {
		fragment = value;
		editText = editText2;
	}

	private final EditText editText;

	public final void run() {
		try {
			editText.setClickable(false);
			editText.setCursorVisible(false);
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
			// scrollOffset is the position last recorded by the page whose index matches
			// AppState.currentPage.
			fragment.scrollView.scrollTo(0, AppState.scrollOffset);
		} catch (Exception e) {
		}

	}

}
