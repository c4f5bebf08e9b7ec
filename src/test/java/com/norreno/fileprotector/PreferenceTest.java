/*
 * Drives the settings screen, the password setup and password prompts, the auto-lock chooser and
 * the manage-space screen the way a user would, then checks the static AppState flags, the check
 * icons, toasts, SharedPreferences and files on disk. Settings are reached through Main's options
 * menu, so the test also covers the intent Main sends. The tests change static AppState fields,
 * some of them directly, and these outlive any activity, so MainRunner.resetState runs after each
 * one.
 */
package com.norreno.fileprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, password protection, the auto-lock time and manage space, driven as a user would. The
 * stored settings and the stored password pass through the hidden string tables, which are absent:
 * the tests stop at the in-memory flags and at the password check refusing a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {
	/**
	 * Gives each test a fresh folder that Main uses as its storage root; JUnit deletes it once the
	 * test ends.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void resetState() {
		// Without this reset, a flag such as passwordProtect set by one test would still be set
		// when a later test in the same JVM starts.
		MainRunner.resetState();
	}

	/** Main's options menu item 1 starts the settings screen. */
	private Preference openSettings() {
		Main main = MainRunner.start(temp.getRoot());
		// Robolectric only records the intent a click starts and launches nothing, so the test
		// checks that intent and then builds Preference from it.
		shadowOf(main).clickMenuItem(1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Preference.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Preference.class, intent).setup().get();
	}

	private static int iconOf(Preference preference, int id) {
		// Compares check state by the resource id the drawable was made from, not by pixels.
		return shadowOf(((ImageView) preference.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingsFromMenuFlipToggle() {
		Preference preference = openSettings();
		// Starts from the default state after a reset, with hidden files shown and the box
		// checked.
		assertTrue(AppState.showHiddenFiles);
		assertEquals(R.drawable.btn_check_on_holo_light, iconOf(preference, R.id.ivShowHideFilePreference));
		// One click on the row flips both the static flag and the icon beside it.
		preference.findViewById(R.id.llShowHideFilePreference).performClick();
		assertFalse(AppState.showHiddenFiles);
		assertEquals(R.drawable.btn_check_off_holo_light, iconOf(preference, R.id.ivShowHideFilePreference));
	}

	@Test
	public void passwordProtectionThenMainAsksForPassword() {
		Preference preference = openSettings();
		preference.findViewById(R.id.llPasswordProtectPreference).performClick();
		// getLatestDialog returns the dialog shown most recently, so the click must show the setup
		// dialog itself.
		Dialog setup = ShadowDialog.getLatestDialog();
		assertTrue(setup instanceof PasswordSetupDialog);
		((EditText) setup.findViewById(R.id.txtPasswordPasswordSetupDialog)).setText("secret");
		((EditText) setup.findViewById(R.id.txtConfirmPasswordPasswordSetupDialog)).setText("other");
		// With mismatched entries the dialog stays open with a toast, and protection stays off.
		setup.findViewById(R.id.btnOKPasswordSetupDialog).performClick();
		assertEquals(preference.getString(R.string.passwordnotmatch), ShadowToast.getTextOfLatestToast());
		assertTrue(setup.isShowing());
		assertFalse(AppState.passwordProtect);

		((EditText) setup.findViewById(R.id.txtConfirmPasswordPasswordSetupDialog)).setText("secret");
		setup.findViewById(R.id.btnOKPasswordSetupDialog).performClick();
		// Runs posted work so the dismissal and the next dialog happen before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(setup.isShowing());
		assertTrue(AppState.passwordProtect);
		assertEquals(R.drawable.btn_check_on_holo_light, iconOf(preference, R.id.ivPasswordProtectPreference));
		// Turning protection on is followed by the device admin prompt.
		assertTrue(ShadowDialog.getLatestDialog() instanceof EnableDeviceAdminDialog);

		// The password is stored through the hidden tables, so the right one cannot match here.
		Main main = MainRunner.start(temp.getRoot());
		// With protection on, Main shows the password dialog before it builds its list, which is
		// why listView is still null.
		Dialog password = ShadowDialog.getLatestDialog();
		assertTrue(password instanceof PasswordDialog);
		assertTrue(password.isShowing());
		assertNull(main.listView);
		((EditText) password.findViewById(R.id.txtPasswordPasswordDialog)).setText("wrong");
		// A wrong password leaves the dialog open, shows a toast and leaves passwordVerified
		// false.
		password.findViewById(R.id.btnOKPasswordDialog).performClick();
		assertEquals(main.getString(R.string.passwordincorrect), ShadowToast.getTextOfLatestToast());
		assertTrue(password.isShowing());
		assertFalse(AppState.passwordVerified);
	}

	@Test
	public void autoLockTimeChosenIsStored() {
		Preference preference = openSettings();
		preference.findViewById(R.id.llAutoLockPreference).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The neutral choice is expected to be stored as 300000 under autolocktime; the default 0
		// in getLong would show up if nothing had been written.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(300000L, preference.getSharedPreferences("autolock", Context.MODE_PRIVATE).getLong("autolocktime", 0L));
	}

	@Test
	public void manageSpaceClearsCacheAndFiles() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		new File(cache, "sub").mkdirs();
		// The only cache file sits in a subfolder, so the 2048 shown must be counted through
		// nested folders, and clearing must remove the subfolder too.
		Files.write(new File(cache, "sub/a.tmp").toPath(), new byte[2048]);
		Files.write(new File(files, "b.dat").toPath(), new byte[100]);
		ManageSpace space = Robolectric.buildActivity(ManageSpace.class).setup().get();
		TextView cacheSize = (TextView) space.findViewById(R.id.tvCacheSizeManageSpace);
		// Formats through FileHelper, so the check does not depend on how sizes are written out.
		assertEquals(FileHelper.formatByteSize(space, 2048L), cacheSize.getText().toString());

		space.findViewById(R.id.btnClearCacheManageSpace).performClick();
		assertEquals(0, cache.list().length);
		// After clearing, the label shows the bare "0", not a formatted size, and the files folder
		// is left alone.
		assertEquals("0", cacheSize.getText().toString());
		assertTrue(new File(files, "b.dat").exists());

		// Protection is turned on first so the test can show that clearing files also drops it and
		// clears storageNames, while the files folder itself stays.
		AppState.passwordProtect = true;
		space.findViewById(R.id.btnClearFilesManageSpace).performClick();
		assertTrue(files.isDirectory());
		assertEquals(0, files.list().length);
		assertFalse(AppState.passwordProtect);
		assertNull(AppState.storageNames);
	}

	@Test
	public void manageSpaceAsksForPasswordWhenProtected() {
		// With protection on, ManageSpace asks for the password as soon as it is created, and
		// Cancel finishes the screen.
		AppState.passwordProtect = true;
		ManageSpace space = Robolectric.buildActivity(ManageSpace.class).setup().get();
		Dialog password = ShadowDialog.getLatestDialog();
		assertTrue(password instanceof PasswordDialog);
		password.findViewById(R.id.btnCancelPasswordDialog).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(space.isFinishing());
	}
}
