/*
 * Click handler in the about dialog that asks FileHelper to open the Google Play page for this
 * app's own package name.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
	// attributes
	final AboutDialog dialog;
	private final Context context;
	
	RateAppClickListener(AboutDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view) {
		FileHelper.getInstance().openGooglePlayPage(context, context.getPackageName());
	}
}
