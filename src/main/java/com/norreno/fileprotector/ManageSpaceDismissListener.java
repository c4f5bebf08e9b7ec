package com.norreno.fileprotector;

import android.content.DialogInterface;

final class ManageSpaceDismissListener implements DialogInterface.OnDismissListener
{
	final ManageSpace activity;

	ManageSpaceDismissListener(ManageSpace ma)
	{
		activity = ma;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// A verified password refreshes the storage sizes; any other dismiss closes the screen.
		if (AppState.passwordVerified)
		{
			activity.updateStorageSizes();
		}
		else
			activity.finish();
	}
}
