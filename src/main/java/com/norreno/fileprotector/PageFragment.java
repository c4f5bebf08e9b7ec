/*
 * Shows one page of the editor's text: an EditText inside a scroll view, beside a column of line
 * numbers. The text comes from AppState.pageTexts at pageIndex, and edits flow back there through
 * PageTextWatcher. The number column is rebuilt on a worker thread by loadLineNumbers. Flags such
 * as newlineTyped, backspacePressed, editVersion and destroyed are shared with the watcher, the
 * key listener, the delayed task and the loader threads.
 */
package com.norreno.fileprotector;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class PageFragment extends Fragment {

	int pageIndex = 0;

	public static final PageFragment newInstance(int page) {

		PageFragment fragment = new PageFragment();
		try {
			Bundle args = new Bundle();
			// The page index is kept in the arguments bundle under key "1" so it survives
			// recreation of the fragment; onCreate reads it back.
			args.putInt("1", page);
			fragment.setArguments(args);
		} catch (Exception e) {
		}
		return fragment;
	}

	LinearLayout lineNumberLayout;
	EditText editText;
	boolean textChanging;
	boolean newlineTyped;
	MyScrollView scrollView;
	/**
	 * The handler is created along with the fragment object, so it runs on that thread's looper.
	 */
	Handler handler = new PageHandler(this);
	boolean destroyed;
	private TextWatcher textWatcher = new PageTextWatcher(this);
	long lastEditTime  = 0;
	/**
	 * Each delayed reload keeps a copy of this counter and skips its work if the counter has moved
	 * on.
	 */
	int editVersion  = 0;
	/**
	 * The pause after an edit, in milliseconds, before the line numbers are rebuilt.
	 */
	long delayMillis  = 2000;
	boolean backspacePressed;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		pageIndex = getArguments() != null ? getArguments().getInt("1") : -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.texteditorfragment, container, false);
		try {
			destroyed = false;
			scrollView = (MyScrollView) view.findViewById(R.id.scrollTextEditor);
			editText = (EditText) view.findViewById(R.id.txtText);
			lineNumberLayout = (LinearLayout) view.findViewById(R.id.linearLineNumber);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineNumberLayout
					.getLayoutParams();
			// The column width is the shared digit width plus line_padding on each side.
			layoutParams.width = AppState.lineNumberWidth
					+ getResources().getDimensionPixelSize(R.dimen.line_padding) * 2;
			lineNumberLayout.setLayoutParams(layoutParams);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Pages hosted by any activity other than TextEditor stay empty.
			if (!TextEditor.class.isInstance(getActivity()))
				return;
			scrollView.setScrollListener(new PageScrollListener(this));
			// The text is set before the watcher is attached, so loading it is not recorded as an
			// edit.
			editText.setText((CharSequence) AppState.pageTexts.get(pageIndex));
			editText.addTextChangedListener(textWatcher);
			editText.setOnKeyListener(new BackspaceKeyListener(this));
			loadLineNumbers(pageIndex);
			if (!AppState.editMode) {
				editText.post(new DisableEditRunnable(this, editText));
			} else {
				editText.post(new EnableEditRunnable(this, editText));
			}
		} catch (Exception e) {
		}
	}

	// Rebuilds the line number column of the given page on a worker thread
	public final void loadLineNumbers(int page) {
		try {
			// Old rows are cleared on the calling thread before the loader starts sending new
			// ones.
			lineNumberLayout.removeAllViews();
			new Thread(new LineNumberLoader(this, page)).start();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (editText != null) {
				// The watcher is detached before the text is cleared, so the clearing is not
				// written into pageTexts.
				editText.removeTextChangedListener(textWatcher);
				editText.setText("");
				editText = null;
			}
			if (lineNumberLayout != null) {
				lineNumberLayout.removeAllViews();
			}
			// Running loaders check this flag and stop adding rows.
			destroyed = true;
		} catch (Exception e) {
		}
	}
}
