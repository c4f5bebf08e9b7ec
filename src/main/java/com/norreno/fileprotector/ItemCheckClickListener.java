/*
 * Handles a tap on a row's check area. It flips the check icon's selected state, the row highlight
 * and the image, adds the path to or removes it from Main's selection, then refreshes the
 * selection bar.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

final class ItemCheckClickListener implements View.OnClickListener
{
	final FileListAdapter adapter;
	private final String filePath;
	private final int position;
	private final View itemView;
	private final ImageView checkIcon;

	ItemCheckClickListener(FileListAdapter fla, ImageView view,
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
			// listBusy is set before the toggle, which makes getView in FileListAdapter skip
			// binding recycled rows; this method never clears it.
			adapter.activity.listBusy = true;
			// The icon's selected flag, not Main's set, decides which way to toggle, so the two
			// must agree.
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
		catch (Exception e)
		{
		}
	}
}
