/*
 * Gives touch feedback on a row. Down highlights the row and clears pressed; up and cancel post a
 * runnable that removes the highlight after 100 ms unless a long press or a selection happened in
 * between.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ItemTouchListener implements View.OnTouchListener
{
	final FileListAdapter adapter;
	private final ImageView checkIcon;
	private final View itemView;

	ItemTouchListener(FileListAdapter fla, ImageView view, View piv)
	{
		adapter = fla;
		checkIcon = view;
		itemView = piv;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e)
	{
		// A checked row keeps its highlight, so its touches are ignored here.
		if (checkIcon.isSelected())
			return false;

		switch (e.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				adapter.pressed = false;
				itemView.setBackgroundColor(adapter.context.getResources().getColor(
					R.color.highlightedc0));
				break;
			case MotionEvent.ACTION_UP:
				// new Handler() binds to the Looper of the UI thread that delivers the touch, so
				// the runnable runs there.
				new Handler().postDelayed(new ReleaseHighlightRunnable(
					ItemTouchListener.this, checkIcon, itemView), 100);
				break;
			case MotionEvent.ACTION_CANCEL:
				new Handler().postDelayed(new CancelHighlightRunnable(
					ItemTouchListener.this, checkIcon, itemView), 100);
				break;
		}
		// Returning false lets the click and long-click listeners still receive the gesture.
		return false;
	}
}
