package com.norreno.fileprotector;

import android.view.View;

final class DeselectAllClickListener implements View.OnClickListener
{
	final Main activity;

	DeselectAllClickListener(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onClick(View v)
	{
		activity.selectAllIcon.setImageResource(R.drawable.deselectall);
		// Deselect-all also turns on hidden files before the selection bar is refreshed.
		AppState.showHiddenFiles = true;
		activity.updateSelectionBar(false);
	}
}
