/*
 * Lets the screen turn off again and resets the activity's progress display; any exception is
 * swallowed.
 */
package com.norreno.fileprotector;

final class KeepScreenOffRunnable implements Runnable
{
	final Main activity;

	KeepScreenOffRunnable(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void run()
	{
		try
		{
			activity.rootView.setKeepScreenOn(false);
			activity.resetProgress();
		}
		catch (Exception e)
		{
		}
	}
}
