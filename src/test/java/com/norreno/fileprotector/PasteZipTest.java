/*
 * Runs Main's cut, copy, paste, compress and decompress by tapping rows, the main menu and
 * dialogs, then checks file contents on disk. Each test starts Main on a temporary tree and ticks
 * rows through MainRunner.rows, so that all rows are bound before the first tick. It then picks a
 * menu item, and for paste it opens dst and taps the paste bar. The work runs off the main thread,
 * so tests poll with MainRunner.waitUntil for operationBusy to clear, for the overwrite prompt, or
 * for a progress dialog to close. An overwrite prompt left unanswered keeps operationBusy set, and
 * the wait fails.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Cut / copy and paste (with the overwrite prompt), compress to a zip and decompress a zip, each
 * started from Main's menu and bars as a user does. None of these reads the hidden string tables.
 */
@RunWith(RobolectricTestRunner.class)
public class PasteZipTest {
	/**
	 * A fresh folder per test, so files pasted or zipped in one test never reach another.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File root;
	private File dst;

	/** Storage: a.dat, b.dat, n.dat, folder d (c.dat, e/f.dat) and the empty target folder dst. */
	@Before
	public void makeFiles() throws Exception {
		root = temp.getRoot();
		dst = temp.newFolder("dst");
		temp.newFolder("d", "e");
		MainRunner.write(root, "a.dat", "A");
		MainRunner.write(root, "b.dat", "B");
		MainRunner.write(root, "n.dat", "N");
		MainRunner.write(root, "d/c.dat", "C");
		MainRunner.write(root, "d/e/f.dat", "F");
		// Free space for the copy's space check.
		ShadowStatFs.registerStats(dst, 1000, 1000, 1000);
	}

	@After
	public void resetState() {
		MainRunner.resetState();
	}

	/** Ticks the rows' check areas, then opens the main menu and clicks one of its items. */
	private static View menu(Main main, int item, String... names) {
		// Passes the names through MainRunner.rows, which binds every row before any tick.
		return MainRunner.menu(main, item, MainRunner.rows(main, names));
	}

	/** Puts older a.dat, b.dat and d/c.dat into dst, in the way of the pasted ones. */
	private void oldFilesInDst() throws Exception {
		// Each old file holds "old", so a test can tell a kept file from an overwritten one by its
		// content.
		MainRunner.write(dst, "a.dat", "old");
		MainRunner.write(dst, "b.dat", "old");
		new File(dst, "d").mkdir();
		MainRunner.write(dst, "d/c.dat", "old");
	}

	/** Opens the folder dst and taps the paste bar. */
	private static void pasteIntoDst(Main main) {
		MainRunner.row(main, "dst").performClick();
		ShadowLooper.idleMainLooper();
		// Opening a folder keeps the copy list, and the paste bar must be showing there before it
		// is tapped.
		assertEquals(View.VISIBLE, main.pastLayout.getVisibility());
		main.findViewById(R.id.relativePast).performClick();
	}

	/** Waits for the overwrite prompt about name and answers it with the button. */
	private static void answer(String name, int button, boolean applyToAll) throws Exception {
		// Polls because the prompt is posted from the paste thread; the quoted name in the label
		// ties each answer to the item being asked about.
		assertTrue(MainRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FileExistsDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("\"" + name + "\"", ((TextView) prompt.findViewById(R.id.tvNamePathInfoDialog)).getText().toString());
		((CheckBox) prompt.findViewById(R.id.chkApplyToAllPathInfoDialog)).setChecked(applyToAll);
		prompt.findViewById(button).performClick();
	}

	/** Waits until the paste thread is done; a prompt left unanswered makes this fail. */
	private static void waitForPaste(Main main) throws Exception {
		assertTrue(MainRunner.waitUntil(() -> !main.operationBusy));
		// One more looper run lets the bar hide before its visibility is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.pastLayout.getVisibility());
	}

	@Test
	public void copyPastesFilesAndFoldersIntoOtherFolder() throws Exception {
		Main main = MainRunner.start(root);
		// Copying folder d recursively brings along nested e/f.dat, and root keeps its originals.
		menu(main, R.id.relativeCopyMenu2, "a.dat", "d");
		pasteIntoDst(main);
		waitForPaste(main);
		assertEquals("A", MainRunner.read(dst, "a.dat"));
		assertEquals("C", MainRunner.read(dst, "d/c.dat"));
		assertEquals("F", MainRunner.read(dst, "d/e/f.dat"));
		assertEquals("A", MainRunner.read(root, "a.dat"));
		assertEquals("F", MainRunner.read(root, "d/e/f.dat"));
	}

	@Test
	public void copyPromptOverwriteSkipKeepBoth() throws Exception {
		oldFilesInDst();
		Main main = MainRunner.start(root);
		// Prompts follow selection order: a.dat, b.dat, then d; n.dat has no match in dst, so it
		// is pasted without a prompt.
		menu(main, R.id.relativeCopyMenu2, "a.dat", "b.dat", "n.dat", "d");
		pasteIntoDst(main);
		answer("a.dat", R.id.btnOverwritePathInfoDialog, false);
		answer("b.dat", R.id.btnSkipPathInfoDialog, false);
		// Keep both on a folder pastes it as d(1) beside the old d, which keeps its old c.dat.
		answer("d", R.id.btnKeepBothPathInfoDialog, false);
		waitForPaste(main);
		assertEquals("A", MainRunner.read(dst, "a.dat"));
		assertEquals("old", MainRunner.read(dst, "b.dat"));
		// skipping one item still pastes the next one
		assertEquals("N", MainRunner.read(dst, "n.dat"));
		assertEquals("old", MainRunner.read(dst, "d/c.dat"));
		assertEquals("C", MainRunner.read(dst, "d(1)/c.dat"));
		assertEquals("F", MainRunner.read(dst, "d(1)/e/f.dat"));
	}

	@Test
	public void cutPastesAndRemovesSourcesWithApplyToAll() throws Exception {
		oldFilesInDst();
		Main main = MainRunner.start(root);
		// Selection order puts d before b.dat, so apply-to-all chosen at d also covers b.dat.
		menu(main, R.id.relativeCutMenu2, "a.dat", "d", "b.dat", "n.dat");
		pasteIntoDst(main);
		answer("a.dat", R.id.btnKeepBothPathInfoDialog, false);
		// Overwrite for d and all further conflicts: d/c.dat and b.dat are not asked about.
		answer("d", R.id.btnOverwritePathInfoDialog, true);
		waitForPaste(main);
		assertEquals("old", MainRunner.read(dst, "a.dat"));
		// Keep both on a file puts the number before the extension: a.dat becomes a(1).dat.
		assertEquals("A", MainRunner.read(dst, "a(1).dat"));
		assertEquals("C", MainRunner.read(dst, "d/c.dat"));
		assertEquals("F", MainRunner.read(dst, "d/e/f.dat"));
		assertEquals("B", MainRunner.read(dst, "b.dat"));
		assertEquals("N", MainRunner.read(dst, "n.dat"));
		// Cut removes every source, leaving only dst in root.
		assertEquals(1, root.list().length);
	}

	@Test
	public void pasteRefusedForSpaceThenCancelled() throws Exception {
		// Zero free space registered for d makes the space check refuse the paste with a filesize
		// toast.
		ShadowStatFs.registerStats(new File(root, "d"), 1000, 0, 0);
		Main main = MainRunner.start(root);
		menu(main, R.id.relativeCopyMenu2, "a.dat");
		MainRunner.row(main, "d").performClick();
		main.findViewById(R.id.relativePast).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.filesize)));
		assertFalse(new File(root, "d/a.dat").exists());
		assertFalse(main.operationBusy);
		// A refused paste stays in copy mode with the bar showing, so another folder can still be
		// chosen or the paste cancelled.
		assertEquals(View.VISIBLE, main.pastLayout.getVisibility());

		// Cancel empties copyItems, leaves copy mode and hides the bar.
		main.findViewById(R.id.relativePastCancel).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.pastLayout.getVisibility());
		assertTrue(main.copyItems.isEmpty());
		assertFalse(main.copyMode);
	}

	@Test
	public void compressSelectionToZip() throws Exception {
		// An empty old.zip shows that a taken name is refused without touching the existing file.
		new File(root, "old.zip").createNewFile();
		Main main = MainRunner.start(root);
		View menu = menu(main, R.id.relativeCompressMenu2, "a.dat", "d");
		// Decompress is offered only for one selected zip.
		assertEquals(View.GONE, menu.findViewById(R.id.relativeDecompressMenu2).getVisibility());
		Dialog name = ShadowDialog.getLatestDialog();
		assertTrue(name instanceof CompressNameDialog);
		EditText field = (EditText) name.findViewById(R.id.txtFileNameCompressDialog);
		// The name field starts as the current folder's name.
		assertEquals(root.getName(), field.getText().toString());
		field.setText("old");
		name.findViewById(R.id.btnOKCompressDialog).performClick();
		ShadowLooper.idleMainLooper();
		// Entering "old" keeps the dialog open with a fileexist toast, and old.zip stays at 0
		// bytes.
		assertTrue(name.isShowing());
		assertEquals(main.getString(R.string.fileexist), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(root, "old.zip").length());

		field.setText("pack");
		name.findViewById(R.id.btnOKCompressDialog).performClick();
		ShadowLooper.idleMainLooper();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof CompressProgressDialog);
		assertTrue(MainRunner.waitUntil(() -> !progress.isShowing()));
		Map<String, String> entries = new TreeMap<String, String>();
		ZipFile zip = new ZipFile(new File(root, "pack.zip"));
		for (ZipEntry entry : Collections.list(zip.entries())) {
			entries.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
		}
		zip.close();
		// A TreeMap sorts the entries; folder d appears only through its files' paths, with no
		// entry for d itself.
		assertEquals("{a.dat=A, d/c.dat=C, d/e/f.dat=F}", entries.toString());
		// The list is reloaded, so the new zip shows as a row.
		assertNotNull(MainRunner.row(main, "pack.zip"));
	}

	@Test
	public void decompressZipIntoFolder() throws Exception {
		// A folder entry ends in "/" and gets no data, since MainRunner.zip writes nothing for a
		// null text.
		String[][] entries = { { "x.dat", "X" }, { "sub/", null }, { "sub/y.dat", "Y" } };
		MainRunner.zip(new File(root, "arch.zip"), entries);
		Main main = MainRunner.start(root);
		View menu = menu(main, R.id.relativeDecompressMenu2, "arch.zip");
		assertEquals(View.VISIBLE, menu.findViewById(R.id.relativeDecompressMenu2).getVisibility());
		Dialog name = ShadowDialog.getLatestDialog();
		assertTrue(name instanceof FileEntryDialog);
		EditText field = (EditText) name.findViewById(R.id.txtFolderNameFileEntryDialog);
		// The default folder name is the zip's name without .zip.
		assertEquals("arch", field.getText().toString());
		// Naming an existing folder keeps the dialog open and writes nothing into dst.
		field.setText("dst");
		name.findViewById(R.id.btnOKFileEntryDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(name.isShowing());
		assertEquals(0, dst.list().length);

		field.setText("out");
		name.findViewById(R.id.btnOKFileEntryDialog).performClick();
		ShadowLooper.idleMainLooper();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DecompressProgressDialog);
		assertTrue(MainRunner.waitUntil(() -> !progress.isShowing()));
		File target = new File(root, "out");
		assertEquals("X", MainRunner.read(target, "x.dat"));
		assertEquals("Y", MainRunner.read(target, "sub/y.dat"));
		// The folder entry sub/ and sub/y.dat make one folder, so out holds exactly x.dat and sub.
		assertEquals(2, target.list().length);
		assertNotNull(MainRunner.row(main, "out"));
	}
}
