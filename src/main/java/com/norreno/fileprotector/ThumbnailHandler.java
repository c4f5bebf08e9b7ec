/*
 * Handled on the Looper of the thread that built FileListAdapter. Each Message that getView posts
 * becomes one fileIconLoader call with the message's params Vector, so loading starts only after
 * the bind has returned.
 */
package com.norreno.fileprotector;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches row requests by message code to the matching fileIconLoader call; unknown codes are
 * ignored.
 */
final class ThumbnailHandler extends Handler
{
	final FileListAdapter adapter;

	ThumbnailHandler(FileListAdapter la)
	{
		adapter = la;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// A failing loader call is swallowed, so one bad request does not stop the handler.
		try
		{
			// The codes match FileListAdapter: 0 picture, 1 info, 2 every regular file, 3 apk, 4
			// video, 5 the date view, 6 audio.
			switch (message.what)
			{
				case 0:
					adapter.activity.fileIconLoader.startPictureLoad(message.obj);
					break;
				case 1:
					adapter.activity.fileIconLoader.startFileInfoLoad(message.obj);
					break;
				case 2:
					adapter.activity.fileIconLoader.startEncryptionCheck(message.obj);
					break;
				case 3:
					adapter.activity.fileIconLoader.startApkIconLoad(message.obj);
					break;
				case 4:
					adapter.activity.fileIconLoader.startVideoThumbnailLoad(message.obj);
					break;
				case 5:
					adapter.activity.fileIconLoader.startTextLoad(message.obj);
					break;
				case 6:
					adapter.activity.fileIconLoader.startAlbumArtLoad(message.obj);
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
		}
	}
}
