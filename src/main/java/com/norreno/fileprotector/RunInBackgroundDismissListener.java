package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * Finishes Main only when exitChosen is set. Any other dismissal leaves it running.
 */
final class RunInBackgroundDismissListener implements DialogInterface.OnDismissListener
{
	final Main activity;

	RunInBackgroundDismissListener(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (AppState.exitChosen)
		{
			// Exit was chosen: a running task is told to stop before the activity finishes.
			if (activity.operationBusy)
				activity.cancelRequested = true;
			activity.finish();
		}
	}
}
