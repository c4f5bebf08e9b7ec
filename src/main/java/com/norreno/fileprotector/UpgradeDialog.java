/*
 * A dialog that cannot be cancelled. Cancel dismisses it, OK passes its context to FileHelper, and
 * pressing back finishes the hosting activity and then kills the whole process.
 */
package com.norreno.fileprotector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;

public final class UpgradeDialog extends Dialog {
	public UpgradeDialog(Context context) {
		super(context, R.style.DialogTheme);
		try {
			this.setCancelable(false);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.upgradepro);
			// The context is kept for onKeyDown, which casts it to Activity, and for
			// UpgradeOkListener.
			this.context = context;
			findViewById(R.id.btnCancel).setOnClickListener(
					new UpgradeCancelListener(this));
			findViewById(R.id.btnOK).setOnClickListener(
					new UpgradeOkListener(this));
		} catch (Exception e) {
		}

	}

	Context context;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			FileHelper.getInstance();
			((Activity) context).finish();
			// Killing the process after finish ends the whole app, not just the hosting activity.
			Process.killProcess(Process.myPid());

		}
		return super.onKeyDown(keyCode, event);
	}
}
