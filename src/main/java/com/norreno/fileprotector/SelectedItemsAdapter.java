/*
 * Shows a List of File objects with the main list's row layout, each with a name, an icon and a
 * check that a SimpleItemClickListener toggles. Unlike FileListAdapter, it keeps no holder, posts
 * no handler messages and hides the info area. File icons are loaded directly through
 * fileIconLoader.showFileIcon.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

final class SelectedItemsAdapter extends ArrayAdapter
{
	final Main activity;
	private Context context;
	private List files;

	public SelectedItemsAdapter(Main ma, Context c, List v)
	{
		super(c, R.layout.items, android.R.id.text1, v);
		activity = ma;
		context = c;
		files = v;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		try
		{
			if (v == null)
				v = activity.layoutInflater.inflate(R.layout.items, parent, false);
			// The background is set on every bind, for both new and recycled views.
			v.setBackgroundResource(R.drawable.button7);

			File f = (File)files.get(position);
			final String filePath = f.getPath();
			String fileName = f.getName();
			// Views are looked up on every bind because no holder is kept.
			ImageView icon = (ImageView)v.findViewById(R.id.ivImage);
			icon.setTag(R.string.tag_checked, Integer.valueOf(0));
			icon.setTag(R.string.tag_file_path, filePath);
			icon.setImageResource(R.drawable.unkown);
			v.findViewById(R.id.linearInfo).setVisibility(View.GONE);
			TextView name = (TextView)v.findViewById(R.id.tvName);
			name.setText(fileName);
			ImageView selectIcon = (ImageView)v.findViewById(R.id.ivSelect);
			// The check state comes from Main's selection set, so a rebind shows the current state
			// for this path.
			if (Main.isSelectedPath(filePath))
			{
				selectIcon.setImageResource(R.drawable.checked);
				selectIcon.setSelected(true);
			}
			else
			{
				selectIcon.setImageResource(R.drawable.unchecked);
				selectIcon.setSelected(false);
			}
			v.setOnClickListener(
				new SimpleItemClickListener(SelectedItemsAdapter.this, selectIcon,
				filePath, position));
			if (f.isFile())
			{
				// File icons are not loaded while the list flings.
				if (AppState.listScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING)
					activity.fileIconLoader.showFileIcon(activity, icon, filePath.toLowerCase());
			}
			else if (f.isDirectory())
			{
				// An entry that is neither a file nor a directory keeps the "unkown" icon set
				// above.
				icon.setImageResource(R.drawable.folder);
			}
		}
		catch (Exception e)
		{
		}
		// Returned even after an exception, as far as it was bound.
		return v;
	}
}
