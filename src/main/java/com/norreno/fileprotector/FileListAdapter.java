/*
 * Builds each row of the file list from a List of File objects and reuses row views through a
 * ViewHolder kept as the view's tag. Each bind resets the row's icon, tags and highlight, attaches
 * new click, check, touch and long-click listeners, and posts Message requests to a
 * ThumbnailHandler. That handler passes each request to the activity's fileIconLoader after
 * getView has returned. The pressed flag is shared with the touch and long-click listeners and the
 * delayed highlight runnables.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Vector;

final class FileListAdapter extends ArrayAdapter
{
	final Main activity;
	Context context;
	/**
	 * Created with the Looper of the thread that builds the adapter, so messages sent from getView
	 * are handled later on that thread.
	 */
	private Handler handler = new ThumbnailHandler(this);
	/**
	 * A long click sets this and ACTION_DOWN clears it; the delayed highlight runnables leave the
	 * background alone while it is true.
	 */
	boolean pressed;
	private List files;

	public FileListAdapter(Main ma, Context c, List v)
	{
		super(c, R.layout.items, android.R.id.text1, v);
		activity = ma;
		context = c;
		files = v;
	}

	@Override
	public final Object getItem(int position)
	{
		return (File)files.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The row id is just the position, so ids follow list order and do not identify a file.
		return (long)position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		ViewHolder holder = null;
		try
		{
			// A new view gets a holder filled once, and a recycled view reuses the holder in its
			// tag, so findViewById runs only once per inflated row.
			if (v == null)
			{
				v = activity.layoutInflater.inflate(R.layout.items, parent, false);
				holder = new ViewHolder((byte) 0);
				holder.image = (ImageView)v.findViewById(R.id.ivImage);
				holder.info = (TextView)v.findViewById(R.id.tvInfo);
				holder.dateCreate = (TextView)v.findViewById(R.id.tvDateCreate);
				holder.infoLayout = v.findViewById(R.id.linearInfo);
				holder.name = (TextView)v.findViewById(R.id.tvName);
				holder.selectIcon = (ImageView)v.findViewById(R.id.ivSelect);
				holder.selectLayout = (RelativeLayout)v.findViewById(R.id.relativeSelect);
				v.setTag(holder);
			}
			else
				holder = (ViewHolder)v.getTag();

			// While listBusy is set, a recycled view comes back still showing its previous row,
			// and a new view comes back unbound.
			if (activity.listBusy)
				return v;

			// Read once per bind and copied into the tags and request params, so each row is
			// paired with the directory that was listed when it was bound.
			String currentPath = AppState.listedDirectory;
			File f = (File)files.get(position);
			final String filePath = f.getPath();
			String fileName = f.getName();

			// Every tag and visibility is reset first because a recycled view still carries the
			// previous row's values; info and date stay invisible until they are filled.
			holder.image.setImageResource(R.drawable.unkown);
			holder.image.setTag(R.string.tag_checked, Integer.valueOf(0));
			holder.image.setTag(R.string.tag_file_position, Integer.valueOf(position));
			holder.info.setTag(R.string.tag_checked, Integer.valueOf(0));
			holder.info.setTag(R.string.tag_file_position, Integer.valueOf(position));
			holder.info.setTag(R.string.tag_file_path, filePath);
			holder.info.setTag(R.string.tag_current_path, currentPath);
			holder.info.setVisibility(View.INVISIBLE);
			holder.dateCreate.setTag(R.string.tag_checked, Integer.valueOf(0));
			holder.dateCreate.setTag(R.string.tag_file_position, Integer.valueOf(position));
			holder.dateCreate.setTag(R.string.tag_file_path, filePath);
			holder.dateCreate.setTag(R.string.tag_current_path, currentPath);
			holder.dateCreate.setVisibility(View.INVISIBLE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			// The highlight follows Main's selection set, not the view, so a recycled row shows
			// the correct check for its new path.
			if (Main.isSelectedPath(filePath))
			{
				v.setBackgroundColor(context.getResources().getColor(R.color.highlightedc0));
				holder.selectIcon.setImageResource(R.drawable.checked);
				holder.selectIcon.setSelected(true);
			}
			else
			{
				v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.selectIcon.setImageResource(R.drawable.unchecked);
				holder.selectIcon.setSelected(false);
			}
			// New listener objects on each bind capture this row's path and position; an old
			// listener would act on the file the view showed before.
			holder.selectLayout.setOnClickListener(
				new ItemCheckClickListener(FileListAdapter.this, holder.selectIcon, v, filePath, position));
			v.setOnClickListener(
				new ItemClickListener(FileListAdapter.this, holder.selectIcon, v, filePath, position));
			v.setOnTouchListener(
				new ItemTouchListener(FileListAdapter.this, holder.selectIcon, v));
			v.setOnLongClickListener(
				new ItemLongClickListener(FileListAdapter.this, v, filePath));
			// Icons, thumbnails and details are loaded asynchronously through the handler
			if (f.isFile())
			{
				// The image tag_id records the kind: 0 for other files, 1 for apk, 2 for picture,
				// 3 for video, 4 for audio, and -1 for a directory.
				holder.image.setTag(R.string.tag_id, Integer.valueOf(0));
				holder.image.setTag(R.string.tag_file_path, filePath);
				holder.image.setTag(R.string.tag_current_path, currentPath);
				// If the label is non-empty and info is shown, the label plus one character is cut
				// from the name. For example, if "photo.jpg" gets the label "jpg", four characters
				// are removed and "photo" is shown.
				String ext = FileHelper.getInstance().getFileTypeLabel(context, fileName.toLowerCase());
				if (ext.length() > 0 && AppState.showItemInfo)
					holder.name.setText(fileName.substring(0, fileName.length() - (ext.length() + 1)));
				else
					holder.name.setText(fileName);
				holder.info.setTag(R.string.tag_id, Integer.valueOf(0));
				holder.info.setTag(R.string.tag_file_extension, ext);
				// An apk icon is always requested; thumbnails for the other media kinds only when
				// showImagePreview is set.
				if (activity.fileIconLoader.isApkFile(context, filePath.toLowerCase()))
				{
					// Media requests hold the path, the image view, the listed directory and the
					// position; what 3 goes to startApkIconLoad.
					holder.image.setTag(R.string.tag_id, Integer.valueOf(1));
					Vector params = new Vector<Object>();
					params.add(filePath);
					params.add(holder.image);
					params.add(currentPath);
					params.add(Integer.valueOf(position));
					Message message = handler.obtainMessage();
					message.what = 3;
					message.obj = params;
					handler.sendMessage(message);
				}
				else if (activity.fileIconLoader.isPictureFile(filePath.toLowerCase()))
				{
					// The placeholder is set now, and a preview request (what 0) is sent only when
					// showImagePreview is set.
					holder.image.setImageResource(R.drawable.picture);
					holder.image.setTag(R.string.tag_id, Integer.valueOf(2));
					if (AppState.showImagePreview)
					{
						Vector params = new Vector<Object>();
						params.add(filePath);
						params.add(holder.image);
						params.add(currentPath);
						params.add(Integer.valueOf(position));
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = params;
						handler.sendMessage(message);
					}
				}
				else if (activity.fileIconLoader.isVideoFile(filePath.toLowerCase()))
				{
					// Video uses what 4, which ThumbnailHandler sends to startVideoThumbnailLoad.
					holder.image.setImageResource(R.drawable.media);
					holder.image.setTag(R.string.tag_id, Integer.valueOf(3));
					if (AppState.showImagePreview)
					{
						Vector params = new Vector<Object>();
						params.add(filePath);
						params.add(holder.image);
						params.add(currentPath);
						params.add(Integer.valueOf(position));
						Message message = handler.obtainMessage();
						message.what = 4;
						message.obj = params;
						handler.sendMessage(message);
					}
				}
				else if (activity.fileIconLoader.isAudioFile(filePath.toLowerCase()))
				{
					// Audio uses what 6, which ThumbnailHandler sends to startAlbumArtLoad.
					holder.image.setImageResource(R.drawable.audio);
					holder.image.setTag(R.string.tag_id, Integer.valueOf(4));
					if (AppState.showImagePreview)
					{
						Vector params = new Vector<Object>();
						params.add(filePath);
						params.add(holder.image);
						params.add(currentPath);
						params.add(Integer.valueOf(position));
						Message message = handler.obtainMessage();
						message.what = 6;
						message.obj = params;
						handler.sendMessage(message);
					}
				}
				else if (activity.fileIconLoader.isTextFile(filePath.toLowerCase()))
				{
					// Text, archive and document files only get a fixed icon and no request; any
					// other type keeps the "unkown" image.
					holder.image.setImageResource(R.drawable.text);
				}
				else if (activity.fileIconLoader.isArchiveFile(filePath.toLowerCase()))
				{
					holder.image.setImageResource(R.drawable.compress);
				}
				else if (activity.fileIconLoader.isDocumentFile(filePath.toLowerCase()))
				{
					holder.image.setImageResource(R.drawable.textimage);
				}
				// Info params are a kind flag (0 here), the info view, the path, the position, the
				// directory and the label; the directory branch sends flag 1 and an empty label.
				if (AppState.showItemInfo)
				{
					Vector params = new Vector<Object>();
					params.add(Integer.valueOf(0));
					params.add(holder.info);
					params.add(filePath);
					params.add(Integer.valueOf(position));
					params.add(currentPath);
					params.add(ext);
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = params;
					handler.sendMessage(message);
				}
				else
					holder.infoLayout.setVisibility(View.GONE);
				// Code 2 (startEncryptionCheck) is sent for every regular file, whatever the
				// settings.
				Vector params = new Vector<Object>();
				params.add(filePath);
				params.add(holder.image);
				params.add(currentPath);
				params.add(Integer.valueOf(position));
				Message message = handler.obtainMessage();
				message.what = 2;
				message.obj = params;
				handler.sendMessage(message);
			}
			else if (f.isDirectory())
			{
				// Directories get image tag_id -1 and info tag_id 1, which sets them apart from
				// files (image 0 to 4, info 0).
				holder.image.setTag(R.string.tag_id, Integer.valueOf(-1));
				holder.info.setTag(R.string.tag_id, Integer.valueOf(1));
				holder.info.setTag(R.string.tag_file_extension, "");
				holder.name.setText(fileName);
				holder.image.setImageResource(R.drawable.folder);
				if (AppState.showItemInfo)
				{
					Vector params = new Vector<Object>();
					params.add(Integer.valueOf(1));
					params.add(holder.info);
					params.add(filePath);
					params.add(Integer.valueOf(position));
					params.add(currentPath);
					params.add("");
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = params;
					handler.sendMessage(message);
				}
				else
					holder.infoLayout.setVisibility(View.GONE);
			}
			else
				holder.name.setText(fileName);
			// A date request goes out for every entry when showItemInfo is set, including ones that
			// are neither file nor directory.
			if (AppState.showItemInfo)
			{
				// Code 5 carries the date view first and is sent to startTextLoad.
				Vector params = new Vector<Object>();
				params.add(holder.dateCreate);
				params.add(filePath);
				params.add(Integer.valueOf(position));
				params.add(currentPath);
				Message message = handler.obtainMessage();
				message.what = 5;
				message.obj = params;
				handler.sendMessage(message);
			}
			return v;
		}
		catch (Exception e)
		{
			// On any exception the view is returned as far as it was bound, instead of the error
			// reaching the ListView.
			return v;
		}
	}
}
