package com.norreno.fileprotector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

/**
 * The system's "manage space" screen: shows the sizes of the cache and files folders and clears
 * them, behind the app password when protection is on.
 */
public final class ManageSpace extends Activity {
	private TextView cacheSizeText;
	private TextView filesSizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managespace);
		cacheSizeText = (TextView) findViewById(R.id.tvCacheSizeManageSpace);
		filesSizeText = (TextView) findViewById(R.id.tvFilesSizeManageSpace);
		findViewById(R.id.btnClearCacheManageSpace).setOnClickListener(new ClearCacheClickListener(this));
		findViewById(R.id.btnClearFilesManageSpace).setOnClickListener(new ClearFilesDirClickListener(this));
		// Resources and settings are loaded first because passwordProtect is read right after.
		FileHelper.getInstance().initResources(this, null);
		FileHelper.loadSettings(this);
		// With protection on, sizes are not filled in here. The dismiss listener takes over once
		// the password dialog closes.
		if (AppState.passwordProtect) {
			PasswordDialog dialog = new PasswordDialog(this, true);
			dialog.setOnDismissListener(new ManageSpaceDismissListener(this));
			dialog.show();
		} else {
			updateStorageSizes();
		}
	}

	/**
	 * Deletes everything inside a folder, leaving the folder itself.
	 */
	final void deleteStaleFiles(File dir) {
		// Precondition: dir must exist and be listable, since listFiles gives null otherwise.
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; ++i) {
			FileHelper.getInstance().deleteRecursively(files[i], this);
		}
	}

	final void updateStorageSizes() {
		FileHelper.getInstance();
		cacheSizeText.setText(FileHelper.formatByteSize(this, sizeOf(getCacheDir())));
		filesSizeText.setText(FileHelper.formatByteSize(this, sizeOf(getFilesDir())));
	}

	/**
	 * The bytes of a file, or of everything inside a folder.
	 */
	private static long sizeOf(File file) {
		// A plain file keeps its length. A folder's own length is replaced by the sum of its
		// contents, so an empty folder counts 0.
		long size = file.length();
		File[] files = file.listFiles();
		if (files != null) {
			size = 0;
			for (int i = 0; i < files.length; ++i) {
				size += sizeOf(files[i]);
			}
		}
		return size;
	}
}
