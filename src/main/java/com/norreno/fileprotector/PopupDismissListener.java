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
		// Closes the mask popup as well, then refreshes the list keeping the selection.
		activity.selectedItemsMaskPopup.dismiss();
		Main.reload(activity, true);
	}
}
