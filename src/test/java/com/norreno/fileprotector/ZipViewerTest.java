/*
 * Builds a small zip with a folder entry, nested files and a top-level file, points
 * AppState.zipViewerPath at it and starts ZipViewer, then checks the listing, folder navigation
 * and extraction to a named folder. Rows are read and clicked through the adapter's getView, so
 * names and clicks go through the row views and their listeners. Extraction shows a progress
 * dialog, so the test waits for it to close before reading files.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browsing and extracting a zip in ZipViewer, started as FileHelper.openFile starts it. */
@RunWith(RobolectricTestRunner.class)
public class ZipViewerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ZipViewer viewer;
	private ListView list;

	@Before
	public void openZip() throws Exception {
		File zip = new File(tmp.getRoot(), "test.zip");
		// Each pair is a name and its content, where null marks a folder entry. docs/sub has no
		// entry of its own, so the viewer must work out that folder from the path of b.txt.
		String[][] entries = { { "docs/", null }, { "docs/a.txt", "alpha" }, { "docs/sub/b.txt", "beta" },
				{ "top.txt", "top" } };
		MainRunner.zip(zip, entries);
		AppState.zipViewerPath = zip.getPath();
		MainRunner.forgetToasts();
		viewer = Robolectric.buildActivity(ZipViewer.class).setup().get();
		list = (ListView) viewer.findViewById(R.id.listZipViewer);
		// The listing fills in later, so setup waits for the first rows.
		MainRunner.waitUntil(() -> list.getAdapter().getCount() > 0);
	}

	@After
	public void resetState() {
		MainRunner.resetState();
	}

	@Test
	public void showsTopLevelEntries() {
		// Only top-level names show, and the path label shows just the zip's name.
		assertEquals(List.of("docs", "top.txt"), names());
		assertEquals("test.zip", path());
	}

	@Test
	public void opensFolderAndGoesBack() {
		row(0).performClick();
		// ".." comes first and the folder sub comes before a.txt, even though a.txt sorts earlier
		// by name.
		assertEquals(List.of("..", "sub", "a.txt"), names());
		assertEquals("test.zip/docs", path());
		viewer.findViewById(R.id.btnBackZipViewer).performClick();
		assertEquals(List.of("docs", "top.txt"), names());
		assertEquals("test.zip", path());
		// At the top level the back key finishes the viewer.
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void extractsSelectionToFolder() throws Exception {
		// Selects docs through its select area, then clicks the file row top.txt, which the test
		// expects to be extracted with it.
		row(0).findViewById(R.id.relativeSelect).performClick();
		row(1).performClick();
		Dialog progress = extractTo("out");
		MainRunner.waitUntil(() -> !progress.isShowing());
		File target = new File(tmp.getRoot(), "out");
		// Selecting docs extracts its whole tree, keeping paths under out, including sub/b.txt.
		assertEquals("alpha", MainRunner.read(target, "docs/a.txt"));
		assertEquals("beta", MainRunner.read(target, "docs/sub/b.txt"));
		assertEquals("top", MainRunner.read(target, "top.txt"));
		assertEquals(viewer.getString(R.string.taskcompleted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesExistingFolder() {
		// The target folder already exists. The name dialog must stay open with a folderexist
		// toast, extractNameAccepted stays false and nothing is written.
		File target = new File(tmp.getRoot(), "out");
		target.mkdir();
		row(1).performClick();
		Dialog dialog = extractTo("out");
		assertTrue(dialog.isShowing());
		assertFalse(AppState.extractNameAccepted);
		assertEquals(viewer.getString(R.string.folderexist), ShadowToast.getTextOfLatestToast());
		assertEquals(0, target.list().length);
	}

	/** Clicks extract, answers the folder dialog with name, and returns the dialog then on top. */
	private Dialog extractTo(String name) {
		viewer.findViewById(R.id.btnExtractZipViewer).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtFolderNameFileEntryDialog)).setText(name);
		dialog.findViewById(R.id.btnOKFileEntryDialog).performClick();
		// On success this is the progress dialog the extract test waits on; when the name is
		// refused, it is a dialog that is still showing.
		return MainRunner.latestDialog();
	}

	private View row(int position) {
		// Passes a null convertView, so the adapter builds the row for this position itself.
		return list.getAdapter().getView(position, null, list);
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) row(i).findViewById(R.id.tvName)).getText().toString());
		}
		return names;
	}

	private String path() {
		return ((TextView) viewer.findViewById(R.id.tvPathZipViewer)).getText().toString();
	}
}
