package com.norreno.fileprotector;

import android.support.v4.view.ViewPager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps the page label and seek bar in step with the selected pager page.
 */
final class TextEditorPageChangeListener implements ViewPager.OnPageChangeListener {

    // Fields
    final TextEditor editor;
    private final TextView pageLabel;
    private final SeekBar seekBar;

    TextEditorPageChangeListener(TextEditor editor, TextView pageLabel, SeekBar seekBar) {
        this.editor = editor;
        this.pageLabel = pageLabel;
        this.seekBar = seekBar;
    }

    /**
     * Overrides OnPageChangeListener's onPageScrolled method
     */
    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Overrides OnPageChangeListener's onPageSelected method
     */
    @Override
    public final void onPageSelected(int position) {
        try {
            AppState.scrollOffset = 0;
            // The selected page index is stored in currentPage.
            AppState.currentPage = position;
            AppState.hasMore = true;
            if (AppState.pageTextChanged) {
                AppState.pageTextChanged = false;
                // Rebuilds pages once, the first time a page is selected while pageTextChanged is set.
                editor.pagerAdapter.notifyDataSetChanged();
            }
            if (!this.editor.seekBarTracking) {
                // Label is one-based over pageTexts, e.g. position 0 of 12 pages shows "1/12".
                this.pageLabel.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(AppState.pageTexts.size()).toString());
                this.seekBar.setProgress(position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Overrides OnPageChangeListener's onPageScrollStateChanged method
     */
    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
