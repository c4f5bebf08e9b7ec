package com.norreno.fileprotector;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener
{
	final Main activity;

	SelectAllClickListener(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onClick(View v)
	{
		activity.selectAllIcon.setImageResource(R.drawable.deselectall);
		// Sets the flag that makes the reload select every entry.
		AppState.selectAllOnReload = true;
		Main.reload(activity, false);
	}
}
