package com.norreno.fileprotector;

final class ScrollListener2 implements ScrollListener {
	final PageFragment fragment;

	ScrollListener2(PageFragment value) {
		fragment = value;
	};

	public final void onScrolled(MyScrollView sender) {
		// Only the page whose index matches AppState.highlightColor records its scroll position.
		if (fragment.pageIndex == AppState.highlightColor)
			AppState.scrollOffset = sender.getScrollY();
	}
}
