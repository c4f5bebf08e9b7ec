package com.norreno.fileprotector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of a text editor page that reports each scroll to its ScrollListener.
 */
public class MyScrollView extends ScrollView {
	private ScrollListener scrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Super runs first, so getScrollY already holds the new offset when the listener reads it.
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolls are not reported.
		if (scrollListener != null)
			scrollListener.onScrolled(this);
	}
}
