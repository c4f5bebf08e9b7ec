/*
 * Caches a row's child views so a recycled view skips findViewById; FileListAdapter.getView fills
 * the fields, and the byte constructor only delegates.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder
{
	ImageView	image;
	TextView	info;
	TextView	dateCreate;
	ImageView	selectIcon;
	RelativeLayout	selectLayout;
	TextView	name;
	View		infoLayout;

	private ViewHolder()
	{
	}

	ViewHolder(byte unused)
	{
		this();
	}
}
