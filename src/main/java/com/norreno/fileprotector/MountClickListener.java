package com.norreno.fileprotector;

import android.view.View;

/**
 * One per mount row; path and position are fixed when the row is bound.
 */
final class MountClickListener implements View.OnClickListener
{
	final Main activity;
	private final String path;
	private final int position;

	MountClickListener(Main ma, String p, int pos)
	{
		activity = ma;
		path = p;
		position = pos;
	}

	@Override
	public final void onClick(View v)
	{
		// Applies the mount mode for this path and position, then refreshes the list so the
		// mount status label is read again.
		FileHelper.getInstance().setMountMode(activity, path, position);
		Main.reload(activity, false);
	}
}
