package com.norreno.fileprotector;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final Main activity;

	PopupDismissListener(Main ma)
	{
		activity = ma;
	}

	@Override
	public final void onDismiss()
	{
		// Closes the shared popup as well, then refreshes the selection bar with a reset.
		activity.popupWindow.dismiss();
		activity.updateSelectionBar(true);
	}
}
