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
		// Only swaps the icon and reloads, which clears the selection; no global flag changes here.
		activity.selectAllIcon.setImageResource(R.drawable.selectall);
		Main.reload(activity, false);
	}
}
