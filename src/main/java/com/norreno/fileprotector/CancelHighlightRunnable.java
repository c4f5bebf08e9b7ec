/*
 * Runs 100 ms after a touch is cancelled and turns the row transparent, unless a long press set
 * the adapter's pressed flag or the row's check icon is selected.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

final class CancelHighlightRunnable implements Runnable
{
	final ItemTouchListener touchListener;
	private final ImageView checkIcon;
	private final View itemView;

	CancelHighlightRunnable(ItemTouchListener iti, ImageView view, View piv)
	{
		touchListener = iti;
		checkIcon = view;
		itemView = piv;
	}

	@Override
	public final void run()
	{
		if (!touchListener.adapter.pressed && !checkIcon.isSelected())
			itemView.setBackgroundColor(touchListener.adapter.context.getResources().
				getColor(R.color.transparent));
	}
}
