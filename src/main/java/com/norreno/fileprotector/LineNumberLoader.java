/*
 * Builds one TextView per text line of a page on a worker thread and sends each to the fragment's
 * handler, which adds it to the line number column. Numbering continues from earlier pages by
 * summing their stored line counts. Each row's height follows the number of visual lines its text
 * wraps to. The loop stops once the fragment is destroyed or a newline is typed, because that
 * newline starts a fresh loader.
 */
package com.norreno.fileprotector;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

final class LineNumberLoader implements Runnable {
	final PageFragment fragment;

	LineNumberLoader(PageFragment value, int page) {
		fragment = value;
		startIndex = page;
	};

	private final int startIndex;

	public final void run() {
		try {
			// Clearing the flag first lets a later typed newline or delayed reload stop this run
			// partway through.
			fragment.newlineTyped = false;
			String content = (String) AppState.pageTexts.get(startIndex);
			// The split keeps trailing empty strings (limit -1), so text that ends in a newline
			// still gets a number for its empty last line; a null or empty page gets no rows at
			// all.
			String[] lines = content == null||content.length()==0 ? null : content
					.split("\r\n|\r|\n", -1);
			if (!(lines == null || lines.length == 0)) {
				int lineNumber = 1;
				// Example: if pages 0 and 1 hold 40 and 35 lines, the first line of page 2 is
				// numbered 76.
				if (startIndex > 0) {
					for (int i = 0; i < startIndex; i++)
						lineNumber += (Integer) AppState.pageLineCounts.get(i);
				}
				for (int i = 0; i < lines.length; i++) {
					if (fragment.destroyed || fragment.newlineTyped) {
						break;
					}
					String line = lines[i];					
					int lineCount = FileHelper.getInstance().measureLineCount(line);					
					// The row is as tall as the wrapped line: 3 visual lines at a lineHeight of 20
					// give 60 pixels.
					int height = lineCount * AppState.lineHeight;
					LayoutParams layoutParam = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, height);
					TextView newTextView = new TextView(fragment.getActivity());
					newTextView.setTextColor(fragment.getResources().getColor(
							R.color.black));
					newTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					newTextView.setText(String.valueOf(i + lineNumber));
					newTextView.setLayoutParams(layoutParam);
					newTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							fragment.getResources().getDimensionPixelSize(
									R.dimen.text_size10));
					newTextView.setIncludeFontPadding(false);
					// A wrapped line is top-aligned and padded down by half a line height minus
					// half the text's measured height. With lineHeight 20 and text 10 pixels tall,
					// the padding is 5, which keeps the number beside the first visual line.
					if (lineCount > 1) {
						newTextView.setGravity(Gravity.RIGHT | Gravity.TOP);
						Paint p = new Paint();
						p.setTextSize(fragment.getResources()
								.getDimensionPixelSize(R.dimen.text_size10));
						Rect bounds = new Rect();
						p.getTextBounds(line, 0, line.length(), bounds);
						int fontHeight = bounds.height();
						newTextView.setPadding(0, (AppState.lineHeight / 2)
								- (fontHeight / 2), 0, 0);						
					}					
					// The view is only created here; message 3 makes the handler add it to
					// lineNumberLayout.
					Message threadMessage = fragment.handler.obtainMessage();
					threadMessage.what = 3;
					threadMessage.obj = newTextView;
					fragment.handler.sendMessage(threadMessage);
				}
				// This also runs after an early break, which does no harm because lines.length
				// does not depend on how many rows were added.
				AppState.pageLineCounts.set(startIndex, lines.length);
			}
		} catch (Exception e) {
		}
	}
}
