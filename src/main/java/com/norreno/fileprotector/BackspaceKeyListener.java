/*
 * Sets the fragment's backspacePressed flag on delete-key events that are not auto-repeats, so the
 * text watcher can tell deletions apart from typed newlines.
 */
package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class BackspaceKeyListener implements OnKeyListener {
	final PageFragment fragment;

	BackspaceKeyListener(PageFragment value) {
		fragment = value;
	};

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& event.getRepeatCount() == 0) {
			fragment.backspacePressed = true;
		}
		// Returning false leaves the key to the EditText, so the deletion itself still happens.
		return false;
	}
}
