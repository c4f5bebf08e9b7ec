/*
 * Opens a 2.6-second exit window: it polls exitRequested every 100 ms for 26 ticks and finishes
 * the activity as soon as the flag is seen.
 */
package com.norreno.fileprotector;

final class DelayedFinishRunnable implements Runnable
{
	final Main activity;

	DelayedFinishRunnable(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void run()
	{
		try
		{
			Main.clearExitRequested(activity);
			activity.exitWindowOpen = true;
			for (int i = 0; i < 26; i++)
			{
				Thread.sleep(100);
				if (activity.exitRequested)
				{
					activity.finish();
					return;
				}
			}
		}
		catch (Exception e)
		{
		}
		// Reached on timeout or on an exception; after finish() the early return skips this, so
		// exitWindowOpen stays true.
		activity.exitWindowOpen = false;
	}
}
