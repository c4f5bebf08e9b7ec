/*
 * Lets the keyboard submit the password: a done or search action, or an enter key press, calls
 * submitPassword and consumes the event.
 */
package com.norreno.fileprotector;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DecryptPasswordEditorActionListener implements TextView.OnEditorActionListener {
	final DecryptPasswordDialog dialog;

	DecryptPasswordEditorActionListener(DecryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		try {
			// && binds tighter than ||, so enter-down is one alternative. For other IME actions
			// the KeyEvent can be null; the exception is swallowed and false is returned, so
			// default handling proceeds.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_SEARCH
					|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				dialog.submitPassword();
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}
}
