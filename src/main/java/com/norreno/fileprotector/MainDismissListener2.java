package com.norreno.fileprotector;

import android.content.DialogInterface;

final class MainDismissListener2 implements DialogInterface.OnDismissListener
{
	final Main activity;

	MainDismissListener2(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (AppState.isPaused)
		{
			// Finishing only happens while the app is paused; a pending exit is escalated to a
			// full exit request first.
			if (activity.hasPendingExit)
				activity.exitRequested = true;
			activity.finish();
		}
	}
}
