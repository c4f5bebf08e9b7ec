/*
 * Drives the creation of files and folders, single and batch rename, and delete through Main's own
 * buttons, menus and dialogs on a temporary root. Each test checks both the disk and whether
 * Main's list shows a row for each name. The helpers wrap the user paths: add opens the add
 * chooser and then a kind, menu ticks rows and picks a main-menu item, and typeAndDone submits
 * through the keyboard's Done key instead of the OK button. The refusal tests require that a name
 * already used by the other kind is rejected with a toast, the dialog stays open and nothing on
 * disk changes. The batch tests show that one dialog opens per selected item and that cancel-all
 * ends the batch. The delete test shows that removal goes through a confirm dialog and then a
 * progress dialog and removes a folder together with its contents.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * New file and folder, rename (single and batch) and delete, each started from Main's buttons,
 * menus and dialogs as a user does. Of the hidden string tables these jobs only touch the media
 * scanner start after a change (FileHelper.startMediaService), which is skipped silently.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOpsTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void resetState() {
		MainRunner.resetState();
	}

	/** The add button, then the add dialog's choice (R.id.linearNewFile or linearNewFolder). */
	private static Dialog add(Main main, int choice) {
		// The first latestDialog is the add chooser; clicking a choice opens the next dialog,
		// which the second call returns.
		main.findViewById(R.id.relativeAdd).performClick();
		MainRunner.latestDialog().findViewById(choice).performClick();
		return MainRunner.latestDialog();
	}

	/** Taps the rows' check boxes, then opens the main menu and clicks one of its items. */
	private static Dialog menu(Main main, int item, View... rows) {
		MainRunner.menu(main, item, rows);
		return ShadowDialog.getLatestDialog();
	}

	/** Types the name and presses the keyboard's Done key on the field. */
	private static void typeAndDone(Dialog dialog, int textId, String name) {
		((TextView) MainRunner.type(dialog, textId, name).findViewById(textId)).onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Compares the most recent toast with a string resource, so it only works after the looper has
	 * run the click's work.
	 */
	private static void assertToast(Main main, int text) {
		assertEquals(main.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newFolderAndNewFileFromAddButton() throws Exception {
		Main main = MainRunner.start(temp.getRoot());

		Dialog folder = add(main, R.id.linearNewFolder);
		assertTrue(folder instanceof NewFolderDialog);
		// MainRunner.type returns the dialog, which lets the OK click be chained onto it.
		MainRunner.type(folder, R.id.txtFolderNameNewFolderDialog, "docs").findViewById(R.id.btnOKNewFolderDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(folder.isShowing());
		assertTrue(new File(temp.getRoot(), "docs").isDirectory());
		// A non-null row shows that the list was refreshed after the folder was made.
		assertNotNull(MainRunner.row(main, "docs"));

		Dialog file = add(main, R.id.linearNewFile);
		assertTrue(file instanceof NewFileDialog);
		// Done on the name field submits the dialog just as OK does: it closes the dialog and
		// creates the file.
		typeAndDone(file, R.id.txtFileNameNewFileDialog, "notes.dat");
		ShadowLooper.idleMainLooper();
		assertFalse(file.isShowing());
		assertTrue(new File(temp.getRoot(), "notes.dat").isFile());
		assertNotNull(MainRunner.row(main, "notes.dat"));
	}

	@Test
	public void existingNamesAreRefusedOnCreate() throws Exception {
		File docs = temp.newFolder("docs");
		File notes = temp.newFile("notes.dat");
		Main main = MainRunner.start(temp.getRoot());

		// New folder named as an existing file, new file named as an existing folder.
		Dialog folder = MainRunner.type(add(main, R.id.linearNewFolder), R.id.txtFolderNameNewFolderDialog, "notes.dat");
		// notes.dat is a file, yet the new-folder dialog refuses the name with folderexist, so the
		// check covers any existing entry, not only folders.
		folder.findViewById(R.id.btnOKNewFolderDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertToast(main, R.string.folderexist);
		assertTrue(folder.isShowing());
		assertTrue(notes.isFile());
		// Cancel closes the dialog without creating anything, which frees the add button for the
		// second case.
		folder.findViewById(R.id.btnCancelNewFolderDialog).performClick();

		Dialog file = MainRunner.type(add(main, R.id.linearNewFile), R.id.txtFileNameNewFileDialog, "docs");
		file.findViewById(R.id.btnOKNewFileDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertToast(main, R.string.fileexist);
		assertTrue(file.isShowing());
		assertTrue(docs.isDirectory());
	}

	@Test
	public void existingNamesAreRefusedOnRename() throws Exception {
		File docs = temp.newFolder("docs");
		File notes = temp.newFile("notes.dat");
		Main main = MainRunner.start(temp.getRoot());
		// The rows come back in the order of the names: rows[0] is notes.dat and rows[1] is docs.
		View[] rows = MainRunner.rows(main, "notes.dat", "docs");

		// Rename the file onto the folder's name, then the folder onto the file's name.
		Dialog renameFile = MainRunner.type(menu(main, R.id.relativeRenameMenu2, rows[0]), R.id.txtFileNameRenameFileDialog, "docs");
		renameFile.findViewById(R.id.btnSaveRenameFileDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertToast(main, R.string.fileexist);
		assertTrue(renameFile.isShowing());
		// Cancelling keeps notes.dat ticked, which is why the next menu call passes both rows,
		// since each tap toggles its row.
		renameFile.findViewById(R.id.btnCancelRenameFileDialog).performClick();
		ShadowLooper.idleMainLooper();

		// Unticks the file, ticks the folder.
		Dialog renameFolder = MainRunner.type(menu(main, R.id.relativeRenameMenu2, rows), R.id.txtFolderNameRenameFolderDialog, "notes.dat");
		renameFolder.findViewById(R.id.btnSaveRenameFolderDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertToast(main, R.string.folderexist);
		assertTrue(renameFolder.isShowing());
		// Both rejected renames leave each entry as it was on disk.
		assertTrue(docs.isDirectory());
		assertTrue(notes.isFile());
	}

	@Test
	public void renameBatchFromMenuThenFromLongPress() throws Exception {
		temp.newFile("a.dat");
		temp.newFolder("box");
		Main main = MainRunner.start(temp.getRoot());

		// The batch offers the last selected first; its cancel reads "cancel all".
		Dialog first = menu(main, R.id.relativeRenameMenu2, MainRunner.rows(main, "a.dat", "box"));
		assertTrue(first instanceof RenameFolderDialog);
		assertEquals(main.getString(R.string.cancelall),
				((TextView) first.findViewById(R.id.btnCancelRenameFolderDialog)).getText().toString());
		// Saving the first rename opens the dialog for the remaining item instead of closing the
		// batch.
		MainRunner.type(first, R.id.txtFolderNameRenameFolderDialog, "crate").findViewById(R.id.btnSaveRenameFolderDialog).performClick();
		Dialog second = MainRunner.latestDialog();
		assertTrue(second instanceof RenameFileDialog);
		typeAndDone(second, R.id.txtFileNameRenameFileDialog, "b.dat");
		ShadowLooper.idleMainLooper();
		assertFalse(second.isShowing());
		assertTrue(new File(temp.getRoot(), "crate").isDirectory());
		assertTrue(new File(temp.getRoot(), "b.dat").isFile());
		// The old folder's row is gone and the new names have rows, so the list was rebuilt after
		// the batch.
		assertNull(MainRunner.row(main, "box"));
		assertNotNull(MainRunner.row(main, "crate"));
		assertNotNull(MainRunner.row(main, "b.dat"));

		// A long press on a single row leads to a plain RenameFileDialog for that one file.
		MainRunner.row(main, "b.dat").performLongClick();
		Dialog options = MainRunner.latestDialog();
		assertTrue(options instanceof OptionsDialog);
		options.findViewById(R.id.linearRenameOptions).performClick();
		Dialog rename = MainRunner.latestDialog();
		assertTrue(rename instanceof RenameFileDialog);
		MainRunner.type(rename, R.id.txtFileNameRenameFileDialog, "c.dat").findViewById(R.id.btnSaveRenameFileDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(new File(temp.getRoot(), "b.dat").exists());
		assertTrue(new File(temp.getRoot(), "c.dat").isFile());
		assertNotNull(MainRunner.row(main, "c.dat"));
	}

	@Test
	public void cancelAllStopsTheBatch() throws Exception {
		temp.newFile("x.dat");
		temp.newFile("y.dat");
		temp.newFile("z.dat");
		Main main = MainRunner.start(temp.getRoot());

		Dialog first = menu(main, R.id.relativeRenameMenu2, MainRunner.rows(main, "x.dat", "y.dat", "z.dat"));
		// The first dialog of the three-item batch belongs to z.dat, since z.dat is the name that
		// disappears once w.dat is saved.
		MainRunner.type(first, R.id.txtFileNameRenameFileDialog, "w.dat").findViewById(R.id.btnSaveRenameFileDialog).performClick();
		Dialog second = MainRunner.latestDialog();
		assertTrue(second instanceof RenameFileDialog);
		// Cancel-all on the second dialog opens no further dialog, so x.dat and y.dat keep their
		// names.
		second.findViewById(R.id.btnCancelRenameFileDialog).performClick();
		assertSame(second, MainRunner.latestDialog());
		assertFalse(second.isShowing());
		assertTrue(new File(temp.getRoot(), "w.dat").isFile());
		assertFalse(new File(temp.getRoot(), "z.dat").exists());
		assertTrue(new File(temp.getRoot(), "x.dat").isFile());
		assertTrue(new File(temp.getRoot(), "y.dat").isFile());
	}

	@Test
	public void deleteFromMenuAfterConfirm() throws Exception {
		// newFolder with two names creates tree/inner, and deep.dat inside it means the delete
		// must remove a folder that has contents.
		File inner = temp.newFolder("tree", "inner");
		new File(inner, "deep.dat").createNewFile();
		File loose = temp.newFile("loose.dat");
		File kept = temp.newFile("kept.dat");
		Main main = MainRunner.start(temp.getRoot());

		Dialog confirm = menu(main, R.id.relativeDeleteMenu2, MainRunner.rows(main, "tree", "loose.dat"));
		assertTrue(confirm instanceof DeleteConfirmDialog);
		// Cancel opens nothing new and deletes nothing, and the selection survives, so the menu
		// can be reopened below without ticking again.
		confirm.findViewById(R.id.btnCancelDeleteDialog).performClick();
		assertSame(confirm, MainRunner.latestDialog());
		assertTrue(inner.isDirectory());
		assertTrue(loose.isFile());

		main.findViewById(R.id.relativeOptions).performClick();
		main.mainMenu.getContentView().findViewById(R.id.relativeDeleteMenu2).performClick();
		Dialog again = MainRunner.latestDialog();
		assertTrue(again instanceof DeleteConfirmDialog);
		// Confirming opens a progress dialog; the deletion runs until that dialog closes, which
		// waitUntil polls for.
		again.findViewById(R.id.btnDeleteDeleteDialog).performClick();
		Dialog progress = MainRunner.latestDialog();
		assertTrue(progress instanceof DeleteProgressDialog);
		assertTrue(MainRunner.waitUntil(() -> !progress.isShowing()));
		assertFalse(new File(temp.getRoot(), "tree").exists());
		assertFalse(loose.exists());
		// The unticked kept.dat survives, and the list drops the rows of the deleted entries.
		assertTrue(kept.isFile());
		assertNull(MainRunner.row(main, "tree"));
		assertNull(MainRunner.row(main, "loose.dat"));
		assertNotNull(MainRunner.row(main, "kept.dat"));
	}
}
