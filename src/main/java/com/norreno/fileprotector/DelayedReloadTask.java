/*
 * Rebuilds a page's line numbers after typing pauses, but only if no newer edit has changed
 * editVersion since this task was posted.
 */
package com.norreno.fileprotector;

final class DelayedReloadTask implements Runnable {
	final PageFragment fragment;

	DelayedReloadTask(PageFragment value, int version) {
		fragment = value;
		expectedVersion = version;
	};

	private final int expectedVersion;

	public void run() {
            try {
	if (expectedVersion == fragment.editVersion) {
	    // The last edit must be at least delayMillis minus 500 ms old: with delayMillis 2000 and
	    // an edit at 10000, the task runs only after 11500.
	    if (System.currentTimeMillis() > fragment.lastEditTime + fragment.delayMillis - 500){
		fragment.newlineTyped = true;
		fragment.loadLineNumbers(fragment.pageIndex);
	    }
	}
            } catch (Exception e) {

            }
    
}
	};
