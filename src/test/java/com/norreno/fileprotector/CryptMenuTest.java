/*
 * Drives Main's encrypt and decrypt buttons under Robolectric, plus the algorithm picker and the
 * options menu's share, upgrade and about items. Each test writes files into a fresh temporary
 * root, starts Main on it through MainRunner, ticks rows and clicks through the password dialogs
 * as a user would. It then waits for the report popup that the run opens. The assertions cover the
 * toast for each rejected input, the success and failure counts, the detail lines, the expanding
 * sections and the closing touch, and that files on disk keep their names and contents.
 * MainRunner.resetState runs after every test because the tests read and change static AppState
 * values such as encryptionAlgorithm and settingsLoaded.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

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
 * Encrypt and decrypt from Main's bar: the password dialogs, the run and its report popup. The
 * encryption markers and cipher names are in the hidden string tables, which are absent, so every
 * file ends in the report as failed and nothing on disk changes.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptMenuTest {
	/**
	 * JUnit creates a new empty folder for each test and deletes it afterwards, so Main's list
	 * shows only the files that the test writes.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void resetState() {
		MainRunner.resetState();
	}

	/** Starts Main and ticks the rows of the files. */
	private Main startAndSelect(String... names) {
		// With no names, the call ticks nothing and the selection stays empty, which is what
		// cryptButtonsWithNothingSelectedToast relies on.
		Main main = MainRunner.start(temp.getRoot());
		MainRunner.tick(MainRunner.rows(main, names));
		return main;
	}

	/**
	 * Clicks the button and then runs the queued main-looper tasks, so that a toast posted by the
	 * click exists before its text is read.
	 */
	private static String toast(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The lines of a report section, without the dividers between them. */
	private static String[] lines(View report, int id) {
		LinearLayout content = (LinearLayout) report.findViewById(id);
		// Text rows sit at even child indices with a divider between each pair, so n lines give
		// 2n-1 children. For example, 5 children give (5+1)/2 = 3 lines, read from indices 0, 2
		// and 4.
		String[] lines = new String[(content.getChildCount() + 1) / 2];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = ((TextView) content.getChildAt(2 * i)).getText().toString();
		}
		return lines;
	}

	@Test
	public void encryptReportsEachFileFailedAndLeavesThem() throws Exception {
		MainRunner.write(temp.getRoot(), "a.dat", "alpha");
		MainRunner.write(temp.getRoot(), "b.bin", "beta");
		Main main = startAndSelect("a.dat", "b.bin");
		main.findViewById(R.id.relativeEncrypt).performClick();
		Dialog dialog = MainRunner.latestDialog();
		assertTrue(dialog instanceof EncryptPasswordDialog);

		// The three toasts follow the order of the checks: blank password, then empty
		// confirmation, then a mismatch. Each time the dialog stays open.
		assertEquals(main.getString(R.string.passwordcannotblank), toast(dialog, R.id.btnEncryptEncryptDialog));
		MainRunner.type(dialog, R.id.txtPasswordEncryptDialog, "secret");
		assertEquals(main.getString(R.string.inputconfirmpassword), toast(dialog, R.id.btnEncryptEncryptDialog));
		MainRunner.type(dialog, R.id.txtConfirmPasswordEncryptDialog, "other");
		assertEquals(main.getString(R.string.passwordnotmatch), toast(dialog, R.id.btnEncryptEncryptDialog));
		assertTrue(dialog.isShowing());

		MainRunner.type(dialog, R.id.txtConfirmPasswordEncryptDialog, "secret");
		// With matching passwords the dialog closes and the run finishes off the main thread, so
		// the test polls encryptReportOpen instead of idling the looper.
		dialog.findViewById(R.id.btnEncryptEncryptDialog).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(MainRunner.waitUntil(() -> main.encryptReportOpen));

		// getCipherAlgorithm reads storageNames[4] for the cipher name and throws: each file fails.
		View report = main.encryptReportPopup.getContentView();
		// Each count is shown as the number, a space, and then the string resource.
		assertEquals("0 " + main.getString(R.string.successencrypt1),
				((TextView) report.findViewById(R.id.tvEnSuccessfulMenuReportEn)).getText().toString());
		assertEquals("2 " + main.getString(R.string.fail2),
				((TextView) report.findViewById(R.id.tvEnFailedMenuReportEn)).getText().toString());
		String[] failed = lines(report, R.id.linearFailedMenuReportEnDetailContent);
		// The order of the failure lines is not fixed by the test, so the lines are sorted before
		// they are compared.
		Arrays.sort(failed);
		assertEquals(Arrays.asList("a.dat [ Index 4 out of bounds for length 1 ]", "b.bin [ Index 4 out of bounds for length 1 ]"),
				Arrays.asList(failed));
		// The folder still holds only the two original names, so no output file was left beside
		// them, and a.dat keeps its content.
		assertEquals(Arrays.asList("a.dat", "b.bin"), Arrays.asList(temp.getRoot().list()).stream().sorted().toList());
		assertEquals("alpha", MainRunner.read(temp.getRoot(), "a.dat"));

		View failedDetail = report.findViewById(R.id.linearFailedMenuReportEnDetail);
		View successDetail = report.findViewById(R.id.linearEncryptedSuccessfullMenuReportEnDetail);
		// Opening the success section hides the open failure detail, and a second tap on the
		// success header collapses it again.
		report.findViewById(R.id.linearFailedMenuReportEn).performClick();
		assertEquals(View.VISIBLE, failedDetail.getVisibility());
		report.findViewById(R.id.linearEncryptedSuccessfulMenuReportEn).performClick();
		assertEquals(View.VISIBLE, successDetail.getVisibility());
		assertEquals(View.GONE, failedDetail.getVisibility());
		report.findViewById(R.id.linearEncryptedSuccessfulMenuReportEn).performClick();
		assertEquals(View.GONE, successDetail.getVisibility());

		long now = SystemClock.uptimeMillis();
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. A down event
		// on the invisible area closes the popup and clears encryptReportOpen.
		report.findViewById(R.id.vInvisableMenuReportEn)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(main.encryptReportPopup.isShowing());
		assertFalse(main.encryptReportOpen);
	}

	@Test
	public void decryptReportsEachFileInvalid() throws Exception {
		MainRunner.write(temp.getRoot(), "a.dat", "alpha");
		Main main = startAndSelect("a.dat");
		main.findViewById(R.id.relativeDecrypt).performClick();
		Dialog dialog = MainRunner.latestDialog();
		assertTrue(dialog instanceof DecryptPasswordDialog);
		// Two spaces get the blank-password toast, so whitespace-only input is treated as empty.
		MainRunner.type(dialog, R.id.txtPasswordDecryptDialog, "  ");
		assertEquals(main.getString(R.string.passwordcannotblank), toast(dialog, R.id.btnDecryptDecryptDialog));
		assertTrue(dialog.isShowing());

		MainRunner.type(dialog, R.id.txtPasswordDecryptDialog, "secret");
		dialog.findViewById(R.id.btnDecryptDecryptDialog).performClick();
		assertTrue(MainRunner.waitUntil(() -> main.decryptReportOpen));

		// getFileSignatureType finds no marker without the tables (-2): "file invalid".
		View report = main.decryptReportPopup.getContentView();
		assertEquals("1 " + main.getString(R.string.fail1),
				((TextView) report.findViewById(R.id.tvDeFailedMenuReportDe)).getText().toString());
		assertEquals("a.dat [ " + main.getString(R.string.fileinvalid) + " ]",
				lines(report, R.id.linearFailedMenuReportDeDetailContent)[0]);
		// The failed decrypt leaves the file's bytes as they were.
		assertEquals("alpha", MainRunner.read(temp.getRoot(), "a.dat"));
		report.findViewById(R.id.linearFailedMenuReportDe).performClick();
		assertEquals(View.VISIBLE, report.findViewById(R.id.linearFailedMenuReportDeDetail).getVisibility());
	}

	@Test
	public void cryptButtonsWithNothingSelectedToast() {
		Main main = startAndSelect();
		// Taken before the clicks so that the test can prove by reference that the decrypt click
		// opened no new dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.relativeEncrypt).performClick();
		ShadowLooper.idleMainLooper();
		// Only the encrypt click's toast is checked; the decrypt click is checked by the unchanged
		// latest dialog.
		assertEquals(main.getString(R.string.noitemseleted), ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.relativeDecrypt).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(before == ShadowDialog.getLatestDialog());
	}

	@Test
	public void chooseAlgorithmInEncryptDialog() throws Exception {
		MainRunner.write(temp.getRoot(), "a.dat", "alpha");
		Main main = startAndSelect("a.dat");
		main.findViewById(R.id.relativeEncrypt).performClick();
		Dialog dialog = MainRunner.latestDialog();
		TextView label = (TextView) dialog.findViewById(R.id.tvEncryptionAlgorithmEncryptDialog);
		// A fresh dialog labels the algorithm with encrypt_partially.
		assertEquals(main.getString(R.string.encrypt_partially), label.getText().toString());

		dialog.findViewById(R.id.relativeSpinnerEncryptDialog).performClick();
		Dialog algorithms = ShadowDialog.getLatestDialog();
		assertTrue(algorithms instanceof EncryptAlgorithmDialog);
		// Picking the AES 256-bit row closes only the picker, sets AppState.encryptionAlgorithm to
		// 4 and relabels the encrypt dialog, which stays open.
		algorithms.findViewById(R.id.relativeEncryptAES256BITEncryptionAlgorithmDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(algorithms.isShowing());
		assertTrue(dialog.isShowing());
		assertEquals(4, AppState.encryptionAlgorithm);
		assertEquals(main.getString(R.string.encrypt_aes_256bit), label.getText().toString());

		// The setting file is written through storageNames[11] (writeConfigFile): it is left
		// empty, so the next start reads the default again.
		AppState.settingsLoaded = false;
		// Clearing settingsLoaded first makes loadSettings read the setting again instead of
		// keeping the value in memory.
		FileHelper.loadSettings(main);
		assertEquals(1, AppState.encryptionAlgorithm);
	}

	@Test
	public void optionsMenuTellFriendRemoveAdsAbout() {
		Main main = MainRunner.start(temp.getRoot());
		// Robolectric's clickMenuItem takes the item id. Id 2 starts an ACTION_SEND text/plain
		// intent with the app name as subject and the store link as text.
		shadowOf(main).clickMenuItem(2);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(main.getString(R.string.slideme_link), share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(main).clickMenuItem(3);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(upgrade instanceof UpgradeDialog);
		// OK opens the same link with ACTION_VIEW, and adView is still set afterwards; Cancel then
		// closes the dialog.
		upgrade.findViewById(R.id.btnOK).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(main.getString(R.string.slideme_link), store.getDataString());
		assertNotNull(main.adView);
		upgrade.findViewById(R.id.btnCancel).performClick();
		assertFalse(upgrade.isShowing());

		// The e-mail and store rows take the mail package and store address from
		// storageNames[14] / [16]: no intent is sent.
		shadowOf(main).clickMenuItem(4);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog);
		// The version line is the app name followed by " 1.0".
		assertEquals(main.getString(R.string.app_name) + " 1.0",
				((TextView) about.findViewById(R.id.tvVersionAboutDialog)).getText().toString());
		about.findViewById(R.id.linearEmailAboutDialog).performClick();
		about.findViewById(R.id.linearRateAboutDialog).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
