/*
 * Toggles a row in the selected-items list. It flips the check icon, adds the path to or removes
 * it from Main's selection, and writes the count as "selected/visible", for example "3/10" when
 * three of visibleCount 10 are selected.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

final class SimpleItemClickListener implements View.OnClickListener
{
	final SelectedItemsAdapter adapter;
	private final String filePath;
	private final int position;
	private final ImageView checkIcon;

	SimpleItemClickListener(SelectedItemsAdapter sia, ImageView view, String path, int pos)
	{
		adapter = sia;
		checkIcon = view;
		filePath = path;
		position = pos;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// Only the icon changes here; unlike the main list listeners, no row background is
			// set.
			if (checkIcon.isSelected())
			{
				checkIcon.setSelected(false);
				checkIcon.setImageResource(R.drawable.unchecked);
				Main.removeSelection(filePath);
			}
			else
			{
				checkIcon.setSelected(true);
				checkIcon.setImageResource(R.drawable.checked);
				Main.addSelectionEntry(position, filePath);
			}
			int count = AppState.selectedItems.size();
			adapter.activity.selectedCountText.setText(
				new StringBuilder(String.valueOf(count)).append("/").
				append(adapter.activity.visibleCount).toString());
		}
		catch (Exception e)
		{
		}
	}
}
