/*
 * Handles a long press. With nothing selected, it passes the row to Main.onItemLongClick, clears
 * the highlight if that call returns false, and sets pressed so the delayed runnables leave the
 * background alone. It always vibrates.
 */
package com.norreno.fileprotector;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener
{
	final FileListAdapter adapter;
	private final String filePath;
	private final View itemView;

	ItemLongClickListener(FileListAdapter fla, View piv, String path)
	{
		adapter = fla;
		itemView = piv;
		filePath = path;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		if (AppState.selectedItems.size() == 0)
		{
			if (!Main.onItemLongClick(adapter.activity, itemView, filePath))
			{
				itemView.setBackgroundColor(adapter.context.getResources().getColor(
					R.color.transparent));
			}
			adapter.pressed = true;
		}

		FileHelper.getInstance().vibrateDevice(adapter.context);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
