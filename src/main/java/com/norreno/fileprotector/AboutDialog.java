package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * About box: app name and version, a row that writes an e-mail to the developer and a row that
 * opens the app's store page.
 */
public final class AboutDialog extends Dialog {
	final Context context;

	public AboutDialog(Context context) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		this.context = context;

		// Stays empty if the package lookup fails, and the title then shows the app name alone.
		String version = "";
		try {
			// The leading space separates the version from the app name.
			version = " " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {}
		((TextView) findViewById(R.id.tvVersionAboutDialog)).setText(context.getString(R.string.app_name) + version);

		findViewById(R.id.linearEmailAboutDialog).setOnClickListener(new EmailClickListener(this));
		findViewById(R.id.linearRateAboutDialog).setOnClickListener(new RateAppClickListener(this, context));
	}
}
