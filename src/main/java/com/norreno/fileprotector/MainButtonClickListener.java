package com.norreno.fileprotector;

import android.view.View;

final class MainButtonClickListener implements View.OnClickListener
{
	final Main activity;

	MainButtonClickListener(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onClick(View v)
	{
		// Any click on this button just closes the selection menu.
		activity.dismissSelectionMenu();
	}
}
