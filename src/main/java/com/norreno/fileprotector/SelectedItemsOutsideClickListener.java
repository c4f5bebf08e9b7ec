package com.norreno.fileprotector;

import android.view.View;

/**
 * Holds Main only so it can close its selection menu.
 */
final class SelectedItemsOutsideClickListener implements View.OnClickListener
{
	final Main activity;

	SelectedItemsOutsideClickListener(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onClick(View v)
	{
		// A click beside the selected-items list just closes that list.
		activity.dismissSelectionMenu();
	}
}
