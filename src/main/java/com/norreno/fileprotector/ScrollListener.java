/*
 * Callback interface whose single method receives the MyScrollView that scrolled.
 */
package com.norreno.fileprotector;

public interface ScrollListener {
    void onScrolled(MyScrollView scrollView);
}
