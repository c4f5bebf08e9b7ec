package com.norreno.fileprotector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Launch-time prompt to rate the app. It is shown until one of its buttons is pressed: the
 * "asked" mark is put in the editor before the prompt opens and committed by either button, so
 * leaving the prompt with Back asks again on the next start.
 */
public final class RatePrompt {
	private static final String PREFS_NAME = "rateprompt";
	private static final String KEY_ASKED = "asked";

	private final Context context;

	public RatePrompt(Context context) {
		this.context = context;
	}

	public final void apply() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the asked mark is committed, the prompt never shows again for these preferences.
		if (prefs.getBoolean(KEY_ASKED, false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_ASKED, true);
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(R.string.dialogs_rateprompt)
				.setPositiveButton(R.string.dialogs_ratenow, new RatePromptRateNowListener(this, editor, context))
				.setNegativeButton(R.string.dialogs_nothanks, new RatePromptNoThanksListener(this, editor))
				.show();
	}

	/**
	 * "No thanks": keeps the prompt from coming back.
	 */
	static void commitPreferences(RatePrompt holder, SharedPreferences.Editor editor, DialogInterface dialog) {
		// commit writes synchronously. Until one of the two buttons runs, the mark exists only in
		// the editor.
		editor.commit();
		dialog.dismiss();
	}

	/**
	 * "Rate now": opens the app's store page and keeps the prompt from coming back.
	 */
	static void handleOk(RatePrompt holder, SharedPreferences.Editor editor, DialogInterface dialog, Context ctx) {
		// The store page opens before the commit, so a throw here leaves the mark uncommitted and
		// the prompt returns on the next start.
		FileHelper.openGooglePlayPage(ctx, ctx.getPackageName());
		editor.commit();
		dialog.dismiss();
	}
}
