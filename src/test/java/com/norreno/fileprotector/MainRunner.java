package com.norreno.fileprotector;

import android.view.View;
import android.widget.ListAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: starts Main on a folder as the device's external storage, waits for the app's
 * background threads, and finds the row the main list shows for a file.
 */
final class MainRunner {
	private MainRunner() {
	}

	/**
	 * Starts Main with the external storage on the folder, after forgetting earlier tests' toasts;
	 * Main's crash handler is taken off again.
	 */
	static Main start(File folder) {
		forgetToasts();
		ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Thread.setDefaultUncaughtExceptionHandler(null);
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** Forgets the toasts shown by earlier tests, so ThrottledToast shows the same text again. */
	static void forgetToasts() {
		try {
			Field shownTimes = ThrottledToast.class.getDeclaredField("lastShownTimes");
			shownTimes.setAccessible(true);
			((Map) shownTimes.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static boolean waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/** The row view the main list binds for the entry with this name, or null. */
	static View row(Main main, String name) {
		ListAdapter adapter = main.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((File) adapter.getItem(i)).getName().equals(name)) {
				return adapter.getView(i, null, main.listView);
			}
		}
		return null;
	}
}
