package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import java.io.File;
import java.util.Map;

/**
 * After the zip viewer's extract-to prompt, passes the stored file and map to extractEntries.
 */
final class ExtractFolderDismissListener implements OnDismissListener {
	final ZipViewer viewer;
	private final File file;
	private final Map map;

	ExtractFolderDismissListener(ZipViewer value, File file2, Map map2) {		
		viewer = value;
		file = file2;
		map = map2;
	}

	public final void onDismiss(DialogInterface dialog) {
		// The copy runs only if the dialog set extractNameAccepted before it was dismissed.
		if (AppState.extractNameAccepted) {
			viewer.extractEntries(file, map);
		}
	}
}
