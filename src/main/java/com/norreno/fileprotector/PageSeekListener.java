/*
 * Links the seek bar to the pager. Moving the bar shows "current/total" and turns the pager to
 * that page. onStartTrackingTouch clears pagerTouched so a drag always moves the pager, and
 * seekBarTracking stays set until the finger lifts.
 */
package com.norreno.fileprotector;

import android.support.v4.view.ViewPager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

final class PageSeekListener implements OnSeekBarChangeListener {
	final TextEditor editor;

	PageSeekListener(TextEditor value, TextView textView, ViewPager viewPager) {
		editor = value;
		pageLabel = textView;
		pager = viewPager;
	};

	private final TextView pageLabel;
	private final ViewPager pager;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress updates made while pagerTouched is set leave the label and pager unchanged.
		if (!editor.pagerTouched) {
			// Progress is zero-based: progress 2 with 10 pages shows 3/10 and selects item 2.
			pageLabel.setText((progress + 1) + "/" + AppState.pageTexts.size());
			pager.setCurrentItem(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		editor.pagerTouched = false;
		editor.seekBarTracking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		editor.seekBarTracking = false;
	}
}
