package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: starts Main on a folder as the device's external storage, waits for the app's
 * background threads, finds and ticks the rows the main list shows, drives the main menu and
 * dialogs, writes and reads the test files, and puts AppState back to its defaults after a test.
 */
final class MainRunner {
	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private MainRunner() {
	}

	/** Starts Main as the launcher does; see {@link #start(File, Intent)}. */
	static Main start(File folder) {
		return start(folder, null);
	}

	/**
	 * Starts Main with the intent (null for none) and the external storage on the folder, after
	 * forgetting earlier tests' toasts; Main's crash handler is taken off again.
	 */
	static Main start(File folder, Intent intent) {
		// Cleared before setup, so a toast Main shows while starting is not held back by a time
		// recorded in an earlier test.
		forgetToasts();
		// Must be set before the activity is built. Main lists this folder as it starts, and the
		// tests expect its path in tvPath.
		ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		// Setup installs CrashReportHandler (see crashHandlerInstalledAtStart). The default
		// handler is process-wide, so it is removed to keep it from catching failures in later
		// tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Runs what setup posted to the main thread before the caller looks at the screen.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** Forgets the toasts shown by earlier tests, so ThrottledToast shows the same text again. */
	static void forgetToasts() {
		try {
			Field shownTimes = ThrottledToast.class.getDeclaredField("lastShownTimes");
			// The field is static, so get(null) reads it. A renamed field fails loudly with an
			// AssertionError instead of leaving old entries in place.
			shownTimes.setAccessible(true);
			((Map) shownTimes.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static boolean waitUntil(Callable<Boolean> condition) throws Exception {
		// 1000 rounds with a 10 ms sleep give about ten seconds plus idle time. The looper is
		// idled before each check, so results that background threads post are seen.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return true;
			}
			// Gives the app's background threads time to run between checks.
			Thread.sleep(10);
		}
		return false;
	}

	/** Runs the main looper, then returns the dialog shown last. */
	static Dialog latestDialog() {
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/** The row view the main list binds for the entry with this name, or null. */
	static View row(Main main, String name) {
		ListAdapter adapter = main.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items are Files matched on their bare name, so the first entry with that name wins.
			if (((File) adapter.getItem(i)).getName().equals(name)) {
				// A null convertView binds a fresh view, so each call returns a different View for
				// the same row.
				return adapter.getView(i, null, main.listView);
			}
		}
		return null;
	}

	/** The rows for these names, all bound before any tick: after one, getView leaves new rows unbound. */
	static View[] rows(Main main, String... names) {
		View[] rows = new View[names.length];
		for (int i = 0; i < names.length; i++) {
			rows[i] = row(main, names[i]);
		}
		return rows;
	}

	/** Taps the rows' check areas. */
	static void tick(View... rows) {
		for (View row : rows) {
			// Clicks the check area, not the row. A row click opens a folder or, in picker mode,
			// returns the file.
			row.findViewById(R.id.relativeSelect).performClick();
		}
	}

	/** Ticks the rows, then opens the main menu, clicks one of its items and returns the menu's view. */
	static View menu(Main main, int item, View... rows) {
		tick(rows);
		main.findViewById(R.id.relativeOptions).performClick();
		// The popup's content view is only read after the options button has opened it.
		View view = main.mainMenu.getContentView();
		view.findViewById(item).performClick();
		// Lets the item's handler finish, for example by showing its dialog, before the caller
		// checks it.
		ShadowLooper.idleMainLooper();
		return view;
	}

	/** Types the text into the dialog's field. */
	static Dialog type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
		return dialog;
	}

	/** Writes the text to the file dir/name and returns the file. */
	static File write(File dir, String name, String text) throws Exception {
		return Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
	}

	/** The text of the file dir/name. */
	static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	/** Writes a zip of { name, text } entries; a null text makes a folder entry. */
	static void zip(File file, String[][] entries) throws Exception {
		// An entry counts as a folder when its name ends in '/' (ZipEntry.isDirectory). A null
		// text only leaves the entry empty.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		for (String[] e : entries) {
			out.putNextEntry(new ZipEntry(e[0]));
			if (e[1] != null) {
				out.write(e[1].getBytes(StandardCharsets.UTF_8));
			}
			out.closeEntry();
		}
		out.close();
	}

	/** Puts every AppState field a test moves back to its declared default. */
	static void resetState() {
		// AppState's static fields outlive a test, so every test class calls this from @After. A
		// field added to AppState needs its default restored here.
		AppState.selectedPositions.clear();
		AppState.selectedItems.clear();
		// showHiddenFiles and overwriteExisting default to true, unlike the other flags.
		// settingsFromMenuFlipToggle relies on showHiddenFiles starting true.
		AppState.showHiddenFiles = true;
		AppState.passwordProtect = false;
		AppState.overwriteExisting = true;
		AppState.cryptPassword = "";
		AppState.encryptionAlgorithm = 0;
		AppState.listedDirectory = "";
		AppState.storageNames = null;
		AppState.storageLabels = null;
		AppState.selectAllOnReload = false;
		AppState.settingsLoaded = false;
		AppState.renameCancelled = false;
		AppState.deviceAdminAccepted = false;
		AppState.zipNameAccepted = false;
		AppState.selectedPath = "";
		AppState.progressTotal = 0;
		AppState.progressDone = 0;
		AppState.itemAction = 0;
		AppState.extractNameAccepted = false;
		AppState.passwordSaved = false;
		AppState.passwordVerified = false;
		AppState.videoExtensions = null;
		AppState.textExtensions = null;
		AppState.documentExtensions = null;
		AppState.pictureExtensions = null;
		AppState.lastVisiblePosition = 0;
		AppState.zipFileName = "";
		AppState.extractFolderName = "";
		AppState.textFilePath = "";
		AppState.zipViewerPath = "";
		AppState.audioExtensions = null;
		AppState.archiveExtensions = null;
		AppState.editMode = false;
		AppState.addItemChoice = 0;
		AppState.pageTextChanged = false;
		AppState.unsavedChanges = false;
		AppState.saveAnswer = 0;
		AppState.filesChanged = false;
		AppState.exitChosen = false;
		AppState.encryptPasswordAccepted = false;
		AppState.decryptPasswordAccepted = false;
		AppState.deleteConfirmed = false;
		AppState.skipExisting = false;
		AppState.applyToAll = false;
		AppState.keepBothCopies = false;
		AppState.pageTexts.clear();
	}
}
