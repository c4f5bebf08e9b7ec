package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Asks whether to keep a task running in the background or exit it; opening the dialog clears
 * exitChosen.
 */
public final class RunInBackgroundDialog extends Dialog {

	/**
	 * Constructor
	 */
	public RunInBackgroundDialog(Context ctx) {
		super(ctx, R.style.DialogTheme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.runbackground);
		AppState.exitChosen = false;
		this.findViewById(R.id.btnRunInBackgroundTaskRunningDialog).setOnClickListener(new RunInBackgroundClickListener(this));
		this.findViewById(R.id.btnExitTaskRunningDialog).setOnClickListener(new ExitTaskClickListener(this));
	}
}
