package com.norreno.fileprotector;

/**
 * Links a page's MyScrollView to the shared scroll offset in AppState.
 */
final class PageScrollListener implements ScrollListener {
	final PageFragment fragment;

	PageScrollListener(PageFragment value) {
		fragment = value;
	};

	public final void onScrolled(MyScrollView sender) {
		// Only the page whose index matches AppState.currentPage records its scroll position.
		if (fragment.pageIndex == AppState.currentPage)
			AppState.scrollOffset = sender.getScrollY();
	}
}
