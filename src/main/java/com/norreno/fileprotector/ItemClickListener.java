/*
 * Handles a tap on a row body. In selection mode, where at least one item is selected and the
 * selection bar is visible, it toggles the row the same way the check area does; otherwise it
 * opens the file or directory through Main.openEntry.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

import java.io.File;

final class ItemClickListener implements View.OnClickListener
{
	final FileListAdapter adapter;
	private final String filePath;
	private final int position;
	private final View itemView;
	private final ImageView checkIcon;

	ItemClickListener(FileListAdapter fla, ImageView view,
		View piv, String path, int pos)
	{
		adapter = fla;
		checkIcon = view;
		itemView = piv;
		filePath = path;
		position = pos;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// Both conditions are needed: if items are selected but the bar is hidden, a tap opens
			// the entry.
			if (AppState.selectedItems.size() > 0 &&
				adapter.activity.selectedBar.getVisibility() == View.VISIBLE)
			{
				if (checkIcon.isSelected())
				{
					checkIcon.setSelected(false);
					itemView.setBackgroundColor(adapter.context.getResources().getColor(
						R.color.transparent));
					checkIcon.setImageResource(R.drawable.unchecked);
					Main.removeSelection(filePath);
				}
				else
				{
					checkIcon.setSelected(true);
					itemView.setBackgroundColor(adapter.context.getResources().getColor(
						R.color.highlightedc0));
					checkIcon.setImageResource(R.drawable.checked);
					Main.addSelectionEntry(position, filePath);
				}
				adapter.activity.updateSelectionBar();
			}
			else
				Main.openEntry(adapter.activity, new File(filePath));
		}
		catch (Exception e)
		{
		}
	}
}
