/*
 * Exercises the long-press options dialog, the main popup menu, properties, open-as and share on a
 * fixed tree built before each test. The tree holds box with a 1000-byte a.dat, a sub folder with
 * a 24-byte b.dat, a 2048-byte one.dat and a 10-byte pack.zip. Items are checked to open the
 * expected dialog class or to set Main's cut or copy state and paste bar. Properties are checked
 * for one file, one folder and a mixed selection, and open-as and share are checked to throw and
 * start no activity. Rows are looked up by the file they are bound to and tapped the way a user
 * would.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The long-press options dialog, the main popup menu, properties, open-as and share, started from
 * Main's list as a user does. Open-as and share stop at the hidden MIME types (storageNames[17..22]).
 */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Main main;
	private File root;

	@Before
	public void startMain() throws Exception {
		root = tmp.getRoot();
		new File(root, "box/sub").mkdirs();
		Files.write(new File(root, "box/a.dat").toPath(), new byte[1000]);
		Files.write(new File(root, "box/sub/b.dat").toPath(), new byte[24]);
		Files.write(new File(root, "one.dat").toPath(), new byte[2048]);
		Files.write(new File(root, "pack.zip").toPath(), new byte[10]);
		main = MainRunner.start(root);
	}

	@After
	public void reset() {
		MainRunner.resetState();
	}

	private String path(String name) {
		return new File(root, name).getPath();
	}

	/** The row the list shows (a check-box tap freezes binding, so a newly bound row has no listeners). */
	private View row(String name) {
		// Child views cover only the visible rows, so getFirstVisiblePosition() + i maps child i
		// to its adapter position; the method returns null when the name is not on screen.
		for (int i = 0; i < main.listView.getChildCount(); i++) {
			File file = (File) main.listView.getItemAtPosition(main.listView.getFirstVisiblePosition() + i);
			if (file.getName().equals(name)) {
				return main.listView.getChildAt(i);
			}
		}
		return null;
	}

	private void tick(String name) {
		// Each tap toggles the row, so ticking a name a second time unticks it, which the
		// properties test relies on.
		row(name).findViewById(R.id.relativeSelect).performClick();
	}

	private Dialog longPress(String name) {
		row(name).performLongClick();
		return MainRunner.latestDialog();
	}

	/** Picks an item of the long-press dialog; returns the dialog it leads to. */
	private Dialog option(String name, int id) {
		longPress(name).findViewById(id).performClick();
		return MainRunner.latestDialog();
	}

	private View menu() {
		main.findViewById(R.id.relativeOptions).performClick();
		ShadowLooper.idleMainLooper();
		return main.mainMenu.getContentView();
	}

	private Dialog menuProperties() throws Exception {
		menu().findViewById(R.id.relativePropertiesMenu2).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The size field is filled later, off the click, so the helper waits until it is not empty
		// before returning.
		assertTrue(MainRunner.waitUntil(() -> text(d, R.id.tvSizeProperties).length() > 0));
		return d;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static boolean shown(Dialog d, int id) {
		// Only VISIBLE counts as shown; both GONE and INVISIBLE give false.
		return d.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void optionsDialogItemsReachTheirJobs() {
		// A file offers open-as but not extract, while a folder does not offer open-as.
		Dialog options = longPress("one.dat");
		assertTrue(shown(options, R.id.linearOpenAsOptions));
		assertFalse(shown(options, R.id.linearExtractOptions));
		options.dismiss();
		assertFalse(shown(longPress("box"), R.id.linearOpenAsOptions));
		// Closes the options dialog that the long press on box left open.
		ShadowDialog.getLatestDialog().dismiss();

		option("one.dat", R.id.linearCutOptions);
		assertTrue(main.cutMode);
		assertEquals(List.of(path("one.dat")), main.cutItems);
		assertEquals(View.VISIBLE, main.pastLayout.getVisibility());
		assertEquals(main.getString(R.string.pastcut), main.pastItemsText.getText().toString());
		// Copy after cut turns cut mode off and relabels the paste bar, so the two modes exclude
		// each other.
		option("one.dat", R.id.linearCopyOptions);
		assertTrue(main.copyMode);
		assertFalse(main.cutMode);
		assertEquals(List.of(path("one.dat")), main.copyItems);
		assertEquals(main.getString(R.string.pastcopy), main.pastItemsText.getText().toString());

		// The three arrays are paired by index: long-pressed name, item tapped and expected dialog
		// class. Extracting pack.zip leads to FileEntryDialog, the same folder prompt that
		// ZipViewer.chooseExtractFolder shows.
		String[] names = { "one.dat", "box", "one.dat", "one.dat", "one.dat", "one.dat", "pack.zip" };
		int[] items = { R.id.linearRenameOptions, R.id.linearRenameOptions, R.id.linearDeleteOptions,
				R.id.linearZipOptions, R.id.linearPropertiesOptions, R.id.linearOpenAsOptions,
				R.id.linearExtractOptions };
		Class<?>[] dialogs = { RenameFileDialog.class, RenameFolderDialog.class, DeleteConfirmDialog.class,
				CompressNameDialog.class, PropertiesDialog.class, OpenAsDialog.class, FileEntryDialog.class };
		for (int i = 0; i < items.length; i++) {
			Dialog d = option(names[i], items[i]);
			assertEquals(dialogs[i], d.getClass());
			d.dismiss();
		}
	}

	@Test
	public void mainMenuItemsReachTheirJobs() {
		// With nothing ticked, the menu button only toasts and the menu stays closed.
		main.findViewById(R.id.relativeOptions).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.menuOpen);
		assertEquals(main.getString(R.string.noitemseleted), ShadowToast.getTextOfLatestToast());

		tick("pack.zip");
		menu().findViewById(R.id.relativeCutMenu2).performClick();
		assertFalse(main.menuOpen);
		assertTrue(main.cutMode);
		assertEquals(List.of(path("pack.zip")), main.cutItems);
		menu().findViewById(R.id.relativeCopyMenu2).performClick();
		assertTrue(main.copyMode);
		assertEquals(List.of(path("pack.zip")), main.copyItems);

		// With pack.zip ticked, each item closes the menu and opens its dialog; decompress leads
		// to the FileEntryDialog folder prompt.
		int[] items = { R.id.relativeRenameMenu2, R.id.relativeDeleteMenu2, R.id.relativeCompressMenu2,
				R.id.relativeDecompressMenu2, R.id.relativePropertiesMenu2 };
		Class<?>[] dialogs = { RenameFileDialog.class, DeleteConfirmDialog.class, CompressNameDialog.class,
				FileEntryDialog.class, PropertiesDialog.class };
		for (int i = 0; i < items.length; i++) {
			menu().findViewById(items[i]).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(main.menuOpen);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(dialogs[i], d.getClass());
			d.dismiss();
		}

		tick("one.dat");
		// After one.dat is ticked as well, the menu hides the decompress item.
		assertEquals(View.GONE, menu().findViewById(R.id.relativeDecompressMenu2).getVisibility());
	}

	@Test
	public void mainMenuIsGreyedWhileBusy() {
		tick("one.dat");
		// Setting operationBusy directly stands for a running job: the edit items are drawn in
		// transparentwhite50, and cut only toasts busy.
		main.operationBusy = true;
		View menu = menu();
		int grey = main.getResources().getColor(R.color.transparentwhite50);
		for (int id : new int[] { R.id.tvCutMenu2, R.id.tvCopyMenu2, R.id.tvRenameMenu2, R.id.tvDeleteMenu2,
				R.id.tvCompressMenu2, R.id.tvDecompressMenu2 }) {
			assertEquals(grey, ((TextView) menu.findViewById(id)).getCurrentTextColor());
		}
		menu.findViewById(R.id.relativeCutMenu2).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.cutMode);
		assertEquals(main.getString(R.string.busy), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void propertiesOfFileFolderAndSeveral() throws Exception {
		tick("one.dat");
		Dialog d = menuProperties();
		assertEquals(path("one.dat"), text(d, R.id.tvPathProperties));
		assertEquals(main.getString(R.string.file), text(d, R.id.tvTypeProperties));
		assertEquals(FileHelper.formatByteSize(main, 2048L), text(d, R.id.tvSizeProperties));
		// For a single entry the created field shows the modified date, and the contains row stays
		// hidden for a file.
		assertEquals(FileHelper.formatModifiedDate(main, path("one.dat")), text(d, R.id.tvCreatedProperties));
		assertFalse(shown(d, R.id.linearContainsProperties));
		d.dismiss();

		// The first tick unticks one.dat and the second selects box alone.
		tick("one.dat");
		tick("box");
		d = menuProperties();
		assertEquals(main.getString(R.string.folder), text(d, R.id.tvTypeProperties));
		// The counts include nested entries: a.dat, sub/b.dat and the sub folder.
		assertEquals("2 files, 1 folder", text(d, R.id.tvContainsProperties));
		assertEquals(FileHelper.formatByteSize(main, 1024L), text(d, R.id.tvSizeProperties));
		assertEquals(FileHelper.formatModifiedDate(main, path("box")), text(d, R.id.tvCreatedProperties));
		d.dismiss();

		// This tick adds one.dat back to box, which gives a mixed selection. The path shows the
		// parent folder, the totals add one.dat's 2048 bytes to box's 1024, and the per-file rows
		// are hidden.
		tick("one.dat");
		d = menuProperties();
		assertEquals(root.getPath(), text(d, R.id.tvPathProperties));
		assertEquals(main.getString(R.string.multiplefile), text(d, R.id.tvTypeProperties));
		assertEquals("3 files, 1 folder", text(d, R.id.tvContainsProperties));
		assertEquals(FileHelper.formatByteSize(main, 3072L), text(d, R.id.tvSizeProperties));
		assertFalse(shown(d, R.id.linearCreatedProperties));
		assertFalse(shown(d, R.id.linearMD5Properties));
		assertFalse(shown(d, R.id.linearPermissionsProperties));
	}

	@Test
	public void openAsStopsAtTheHiddenMimeTypes() {
		Dialog d = option("one.dat", R.id.linearOpenAsOptions);
		for (int id : new int[] { R.id.linearTypeApplication, R.id.linearTypeAudio, R.id.linearTypeImage,
				R.id.linearTypeText, R.id.linearTypeVideo, R.id.relativeLetMeChoose }) {
			// Each type row and the let-me-choose row throws from the click itself, and the dialog
			// stays open with no activity started.
			assertThrows(ArrayIndexOutOfBoundsException.class, d.findViewById(id)::performClick);
		}
		assertTrue(d.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shareStopsAtTheHiddenShareType() {
		tick("one.dat");
		menu().findViewById(R.id.relativeShareMenu2).performClick();
		// ShareMenuClickListener dismisses popups only after shareFiles returns and swallows any
		// exception, so an open menu with an unchanged selection matches a share that failed.
		assertTrue(main.menuOpen);
		assertEquals(List.of(path("one.dat")), AppState.selectedItems);
		main.mainMenu.dismiss();
		// Unticks one.dat before taking the long-press path.
		tick("one.dat");

		longPress("one.dat").findViewById(R.id.linearShareOptions).performClick();
		// The long-press share throws from work posted to the looper, so the exception surfaces
		// from idleMainLooper rather than from the click.
		assertThrows(ArrayIndexOutOfBoundsException.class, ShadowLooper::idleMainLooper);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
