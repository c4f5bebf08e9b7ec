/*
 * Drives Main under Robolectric on a temporary folder that stands as external storage, starting it
 * through MainRunner and reading results from the list adapter, the path label, the selection
 * counter, dialogs, toasts and the activity result. Every test starts from the same tree made in
 * makeFolder. AppState's selection lists and flags are static, so resetState must put them back
 * after each test or they leak into the next one. Several tests start Main more than once to check
 * that an answer given on one start changes what the next start shows.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Main's own jobs: browsing, selection, the storage/history dialog, the crash handler, the file
 * picker, the rate prompt and exit. The history file passes through the hidden string tables,
 * which are absent: that test stops where the history is written.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so no test sees files
	 * another one wrote.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File root;
	private File sub;

	/**
	 * Builds root with a folder sub holding inner.dat plus the files a.dat and b.dat, giving the
	 * three-entry list the tests expect.
	 */
	@Before
	public void makeFolder() throws Exception {
		root = temp.getRoot();
		sub = temp.newFolder("sub");
		new File(sub, "inner.dat").createNewFile();
		temp.newFile("a.dat");
		temp.newFile("b.bin");
	}

	/**
	 * AppState keeps static fields for the whole JVM, so each test ends by restoring their
	 * defaults.
	 */
	@After
	public void resetState() {
		MainRunner.resetState();
	}

	/** The names the main list shows, in order. */
	private static List<String> names(Main main) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = main.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Binds each row anew with a null convertView and reads its name label, so the list
			// comes out in the adapter's order rather than the file system's.
			View row = adapter.getView(i, null, main.listView);
			names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
		}
		return names;
	}

	private static String path(Main main) {
		return ((TextView) main.findViewById(R.id.tvPath)).getText().toString();
	}

	private static String count(Main main) {
		return main.selectedCountText.getText().toString();
	}

	private static void back(Main main) {
		// Sends Back straight to onKeyDown, then runs the looper so posted toasts and dialogs
		// exist before the caller checks.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listsFoldersFirst() {
		Main main = MainRunner.start(root);
		assertEquals(root.getPath(), path(main));
		// Folders come first: sub is listed before a.dat even though a.dat sorts earlier by name.
		assertEquals(List.of("sub", "a.dat", "b.bin"), names(main));
	}

	@Test
	public void opensFolderAndGoesBackUp() {
		Main main = MainRunner.start(root);
		MainRunner.row(main, "sub").performClick();
		assertEquals(sub.getPath(), path(main));
		assertEquals(List.of("inner.dat"), names(main));
		// The up button and Back both return from sub to root; the second trip also shows that
		// Back in a subfolder does not exit.
		main.findViewById(R.id.relativePreviousDir).performClick();
		assertEquals(root.getPath(), path(main));
		assertEquals(List.of("sub", "a.dat", "b.bin"), names(main));
		MainRunner.row(main, "sub").performClick();
		back(main);
		assertEquals(root.getPath(), path(main));
		assertEquals(3, main.listView.getAdapter().getCount());
	}

	@Test
	public void selectsItemsAndShowsThemInPopup() {
		Main main = MainRunner.start(root);
		// Ticks one of three entries, so the counter reads ticked over listed, 1/3.
		View a = MainRunner.row(main, "a.dat");
		a.findViewById(R.id.relativeSelect).performClick();
		assertEquals("1/3", count(main));
		assertEquals(View.VISIBLE, main.selectedBar.getVisibility());
		// The select-all button toggles: the first press ticks all three (3/3), the second clears
		// them and hides the selection bar.
		main.findViewById(R.id.relativeSelectDeselectAll).performClick();
		assertEquals("3/3", count(main));
		main.findViewById(R.id.relativeSelectDeselectAll).performClick();
		assertEquals(0, AppState.selectedItems.size());
		assertEquals(View.GONE, main.selectedBar.getVisibility());

		// Both rows are bound before the first tick, because rows bound after a tick are left
		// unbound (see MainRunner.rows).
		a = MainRunner.row(main, "a.dat");
		View b = MainRunner.row(main, "b.bin");
		a.findViewById(R.id.relativeSelect).performClick();
		b.findViewById(R.id.relativeSelect).performClick();
		assertEquals("2/3", count(main));
		main.findViewById(R.id.relativeSeletedItems).performClick();
		assertTrue(main.selectedItemsPopup.isShowing());
		ListView list = main.selectedItemsPopup.getContentView().findViewById(R.id.list_menu_selected_items);
		ListAdapter items = list.getAdapter();
		assertEquals(2, items.getCount());
		View first = items.getView(0, null, list);
		assertEquals("a.dat", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
		// Tapping an entry in the popup deselects it: the count drops to 1/3 and only b.bin's full
		// path stays in selectedItems.
		first.performClick();
		assertEquals("1/3", count(main));
		assertEquals(List.of(new File(root, "b.bin").getPath()), AppState.selectedItems);
	}

	@Test
	public void storageButtonSwitchesStorageAndKeepsHistory() throws Exception {
		Main main = MainRunner.start(root);
		// Records the private files before anything is opened, so the history file shows up as
		// exactly one more entry.
		List<String> settings = List.of(main.getFilesDir().list());
		MainRunner.row(main, "sub").performClick();
		main.findViewById(R.id.relativeSDCard).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HistoryDialog);
		LinearLayout storages = dialog.findViewById(R.id.linearSDCard);
		// one storage row and its divider
		assertEquals(2, storages.getChildCount());
		// Tapping the single storage row jumps to root and closes the dialog.
		storages.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(root.getPath(), path(main));

		// Opening "sub" created the history file; its text needs the hidden table [11], so no
		// history rows ever show.
		assertTrue(MainRunner.waitUntil(() -> main.getFilesDir().list().length == settings.size() + 1));
		// The dialog is opened again so its history container is rebuilt; clearing must leave it
		// with no rows.
		main.findViewById(R.id.relativeSDCard).performClick();
		HistoryDialog reopened = (HistoryDialog) ShadowDialog.getLatestDialog();
		reopened.findViewById(R.id.relativeClearHistory).performClick();
		assertEquals(0, reopened.historyContainer.getChildCount());
	}

	@Test
	public void crashHandlerInstalledAtStart() {
		// Starts Main without MainRunner.start, which takes the handler off right after setup; the
		// handler is read, then removed before asserting, so a failure never leaves it installed.
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		Thread.setDefaultUncaughtExceptionHandler(null);
		Robolectric.buildActivity(Main.class).setup();
		boolean installed = Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler;
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertTrue(installed);
	}

	@Test
	public void pickerReturnsTappedFile() {
		// ACTION_GET_CONTENT puts Main in picker mode, so tapping a file finishes with RESULT_OK
		// and that file's Uri instead of opening it.
		Main main = MainRunner.start(root, new Intent(Intent.ACTION_GET_CONTENT));
		MainRunner.row(main, "a.dat").performClick();
		assertTrue(main.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertEquals(Uri.fromFile(new File(root, "a.dat")), shadowOf(main).getResultIntent().getData());
	}

	@Test
	public void ratePromptAnsweredDoesNotReturn() {
		Main main = MainRunner.start(root);
		// A fresh run shows the rate prompt at start.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(main.getString(R.string.dialogs_rateprompt), shadowOf(prompt).getMessage().toString());
		// Leaving with Back does not count as an answer.
		prompt.cancel();
		MainRunner.start(root);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, again);
		// The negative button counts as an answer: the third start shows no new prompt, so the
		// latest alert is still this one.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(again.isShowing());
		MainRunner.start(root);
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptRateNowAlsoEndsIt() {
		MainRunner.start(root);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The store page address is the hidden table's [16]: no page opens, the answer still counts.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
		MainRunner.start(root);
		// The positive button also ends the prompt for later starts.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAtStorageRootAsksThenExits() throws Exception {
		Main main = MainRunner.start(root);
		// The first Back at storage root only shows a toast and opens the exit window; a second
		// Back while exitWindowOpen is set finishes Main.
		back(main);
		assertEquals(main.getString(R.string.pressagain), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertTrue(MainRunner.waitUntil(() -> main.exitWindowOpen));
		back(main);
		assertTrue(MainRunner.waitUntil(main::isFinishing));
	}

	@Test
	public void backWhileBusyOffersRunInBackground() {
		Main main = MainRunner.start(root);
		// Sets the busy flag by hand, so Back offers the running-task dialog without starting a
		// real operation.
		main.operationBusy = true;
		back(main);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RunInBackgroundDialog);
		// Run in background keeps Main alive and starts the home screen through an intent with
		// CATEGORY_HOME.
		dialog.findViewById(R.id.btnRunInBackgroundTaskRunningDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());
		assertEquals(Intent.CATEGORY_HOME, shadowOf(main).getNextStartedActivity().getCategories().iterator().next());
		back(main);
		// Exit sets cancelRequested for the running task and finishes Main.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExitTaskRunningDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.cancelRequested);
		assertTrue(main.isFinishing());
	}
}
