package com.norreno.fileprotector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Browses the zip named by AppState.zipViewerPath like a folder tree and extracts the selected entries
 * to a folder beside it.
 */
public class ZipViewer extends Activity {
	File rootDir;
	/**
	 * Empty at the top level, else one "/name" per level, e.g. "/docs/img"; shown after the zip's
	 * name in pathView.
	 */
	String currentPath = "";
	TextView pathView;
	private TextView infoView;
	/**
	 * Names of the current folder mapped to a ZipEntry or a sub-map; a ".." key, present below the
	 * top level, holds the parent folder's map.
	 */
	Map entries = new HashMap();
	List dirNames = new ArrayList();
	List selectedNames = new ArrayList();
	LayoutInflater inflater;
	FileIconLoader fileIconLoader;
	ZipEntryListAdapter listAdapter;
	ZipViewerHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zipviewer);
		rootDir = new File(AppState.zipViewerPath);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fileIconLoader = FileIconLoader.getInstance();
		handler = new ZipViewerHandler(this);
		listAdapter = new ZipEntryListAdapter(this, this);
		((ListView) findViewById(R.id.listZipViewer)).setAdapter(listAdapter);
		pathView = (TextView) findViewById(R.id.tvPathZipViewer);
		// At the top level this is just the zip's file name, since currentPath starts empty.
		pathView.setText(rootDir.getName() + currentPath);
		infoView = (TextView) findViewById(R.id.tvInfoZipViewer);
		findViewById(R.id.btnBackZipViewer).setOnClickListener(new ZipBackClickListener(this));
		findViewById(R.id.btnRefreshZipViewer).setOnClickListener(new ZipRefreshClickListener(this));
		findViewById(R.id.btnExtractZipViewer).setOnClickListener(new ZipExtractClickListener(this));
		// Started last, once listAdapter, pathView and the buttons exist for the listing to fill.
		new ZipTreeTask(this, (byte) 0).execute(new File[] { rootDir });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts, so holding the key steps up once instead of repeatedly;
		// the activity finishes only from the top level.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!navigateUp()) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Goes to the parent folder of the zip; false at the top level.
	 */
	final boolean navigateUp() {
		if (!entries.containsKey("..")) {
			return false;
		}
		// Drops the last "/name" segment: "/docs/img" becomes "/docs", "/docs" becomes "". Relies
		// on every level having added a "/" segment.
		currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
		pathView.setText(rootDir.getName() + currentPath);
		listAdapter.setEntries((Map) entries.get(".."));
		return true;
	}

	/**
	 * Maps each selected name to its ZipEntry or sub-map.
	 */
	final Map getSelectedEntries() {
		Map selected = new HashMap();
		for (int i = 0; i < selectedNames.size(); i++) {
			String name = (String) selectedNames.get(i);
			// A selected name missing from entries is put with a null value.
			selected.put(name, entries.get(name));
		}
		return selected;
	}

	/**
	 * Shows "selected/total" for the current folder.
	 */
	final void updateSelectionCount() {
		// Counts against dirNames, the names of the current folder, e.g. "2/5".
		infoView.setText(selectedNames.size() + "/" + dirNames.size());
	}

	/**
	 * Asks for the target folder; ExtractFolderDismissListener goes on with extractEntries.
	 */
	final void chooseExtractFolder(File file, Map map) {
		FileEntryDialog dialog = new FileEntryDialog(this, file);
		dialog.setOnDismissListener(new ExtractFolderDismissListener(this, file, map));
		dialog.show();
	}

	/**
	 * Extracts map into the folder AppState.extractFolderName beside file.
	 */
	final void extractEntries(File file, Map map) {
		ExtractProgressDialog dialog = new ExtractProgressDialog(this, file, map);
		dialog.setOnDismissListener(new ExtractProgressDismissListener(this));
		dialog.show();
	}
}
