/*
 * Copies each real edit of a page's EditText into AppState.pageTexts and decides when to rebuild
 * the line numbers. onTextChanged marks the edit and records whether a newline was typed.
 * afterTextChanged then reloads the numbers at once for a typed newline, or schedules a
 * DelayedReloadTask for any other edit, deletions included.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

final class PageTextWatcher implements TextWatcher {
	final PageFragment fragment;

	PageTextWatcher(PageFragment value) {
		fragment = value;
	};

	public void afterTextChanged(Editable s) {

		try {
			if (fragment.textChanging) {
				String text = fragment.editText.getText().toString();
				AppState.pageTexts.set(fragment.pageIndex, text);
				// After a backspace, the character now at start may be a newline, so
				// backspacePressed stops a deletion from counting as a typed newline.
				if (fragment.newlineTyped && !fragment.backspacePressed)
					fragment.loadLineNumbers(fragment.pageIndex);
				else {
					// Bumping editVersion makes every earlier pending task skip its reload, so
					// only the last edit in a burst can trigger one.
					fragment.editVersion = fragment.editVersion + 1;
					fragment.lastEditTime = System.currentTimeMillis();
					// A Handler made here uses the current thread's looper, which for text
					// callbacks is the UI thread.
					Handler saveHandler = new Handler();
					saveHandler.postDelayed(new DelayedReloadTask(fragment,
							fragment.editVersion), fragment.delayMillis);
				}
				AppState.unsavedChanges = true;
			}
			// Both flags are cleared after every change, so each edit is judged on its own.
			fragment.textChanging = false;
			fragment.backspacePressed = false;
		} catch (Exception e) {

		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Edits that leave the page's text as it was are ignored; a deletion may have start past
		// the end, and the exception from charAt is swallowed.
		if (before != count || !s.toString().equals(AppState.pageTexts.get(fragment.pageIndex))){
			try {
				AppState.pageTextChanged = true;
				fragment.textChanging = true;
				fragment.newlineTyped = s.charAt(start) == '\n';
			} catch (Exception e) {
			}
		}

	}
}
