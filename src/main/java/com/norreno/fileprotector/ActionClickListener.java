package com.norreno.fileprotector;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	final Main activity;
	private final String path;
	private final int position;

	ActionClickListener(Main ma, String p, int pos)
	{
		activity = ma;
		path = p;
		position = pos;
	}

	@Override
	public final void onClick(View v)
	{
		// Applies the mount mode for this path and position, then refreshes the selection bar
		// without a full reset.
		FileHelper.getInstance().setMountMode(activity, path, position);
		activity.updateSelectionBar(false);
	}
}
