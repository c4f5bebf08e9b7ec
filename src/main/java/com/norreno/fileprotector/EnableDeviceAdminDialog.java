package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * The OK and Cancel listeners record the choice in AppState.deviceAdminAccepted; it starts as false, so
 * dismissing the dialog any other way leaves it false.
 */
public final class EnableDeviceAdminDialog extends Dialog {
	public EnableDeviceAdminDialog(Context context) {
		super(context, R.style.DialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enabledeviceadmin);
		AppState.deviceAdminAccepted = false;
		((TextView)(findViewById(R.id.tvEnableDeviceAdminContent))).setText(context.getString(R.string.enabledeviceadmincontent1, context.getString(R.string.app_name)));
		findViewById(R.id.btnOKEnableDeviceAdminDialog).setOnClickListener(new EnableAdminOkListener(this));
		findViewById(R.id.btnCancelEnableDeviceAdminDialog).setOnClickListener(new EnableAdminCancelListener(this));
	}
}
