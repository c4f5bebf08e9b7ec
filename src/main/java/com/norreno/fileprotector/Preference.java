package com.norreno.fileprotector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The settings screen: one row per stored setting, each with a check icon that shows its AppState
 * flag, the password protection, device-admin and auto-lock rows, and a back button.
 */
public final class Preference extends Activity {
	ImageView deviceAdminIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		FileHelper.getInstance();
		// Settings are loaded before any icon is drawn, so each check icon shows the stored
		// AppState flag rather than a default.
		FileHelper.loadSettings(this);
		// LockUtils is set up here, before isLocked is read for the device-admin icon below.
		LockUtils.init(this);
		ImageView icon = checkIcon(R.id.ivShowHideFilePreference, AppState.showHiddenFiles);
		findViewById(R.id.llShowHideFilePreference).setOnClickListener(new ShowHideFileToggle(this, icon));
		icon = checkIcon(R.id.ivShowItemInfoPreference, AppState.showItemInfo);
		findViewById(R.id.llShowItemInfoPreference).setOnClickListener(new ShowItemInfoToggle(this, icon));
		icon = checkIcon(R.id.ivShowImagePreviewPreference, AppState.showImagePreview);
		findViewById(R.id.llShowImagePreviewPreference).setOnClickListener(new ShowImagePreviewToggle(this, icon));
		icon = checkIcon(R.id.ivStorageAnalystPreference, AppState.showStorageAnalyst);
		findViewById(R.id.llStorageAnalystPreference).setOnClickListener(new StorageAnalystToggle(this, icon));
		icon = checkIcon(R.id.ivRootExplorerPreference, AppState.rootExplorer);
		findViewById(R.id.llRootExplorerPreference).setOnClickListener(new RootExplorerToggle(this, icon));
		icon = checkIcon(R.id.ivEncryptHideFilePreference, AppState.encryptHiddenFiles);
		findViewById(R.id.llEncryptHideFilePreference).setOnClickListener(new EncryptHideFileToggle(this, icon));
		icon = checkIcon(R.id.ivEncodeNamePreference, AppState.encodeFileNames);
		findViewById(R.id.llEncodeNamePreference).setOnClickListener(new EncodeNameToggle(this, icon));
		icon = checkIcon(R.id.ivDeleteOrgFilePreference, AppState.deleteAfterDecrypt);
		findViewById(R.id.llDeleteOrgFilePreference).setOnClickListener(new DeleteOrgFileToggle(this, icon));
		icon = checkIcon(R.id.ivDeleteEncFilePreference, AppState.deleteAfterEncrypt);
		findViewById(R.id.llDeleteEncFilePreference).setOnClickListener(new DeleteEncFileToggle(this, icon));
		icon = checkIcon(R.id.ivPasswordProtectPreference, AppState.passwordProtect);
		findViewById(R.id.llPasswordProtectPreference).setOnClickListener(new PasswordProtectClickListener(this, icon));
		// Kept in a field because onActivityResult redraws this icon after the device-admin
		// request returns.
		deviceAdminIcon = checkIcon(R.id.ivDeviceAdminPreference, LockUtils.isLocked());
		// This listener gets no icon. The icon is refreshed only in onActivityResult.
		findViewById(R.id.llDeviceAdminPreference).setOnClickListener(new ToggleLockClickListener(this));
		findViewById(R.id.llAutoLockPreference).setOnClickListener(new AutoLockClickListener(this));
		findViewById(R.id.btnBackPreference).setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * Finds a check icon and shows the given state on it.
	 */
	private ImageView checkIcon(int id, boolean checked) {
		ImageView icon = (ImageView) findViewById(id);
		icon.setImageResource(checked ? R.drawable.btn_check_on_holo_light : R.drawable.btn_check_off_holo_light);
		return icon;
	}

	/**
	 * The device-admin request of LockUtils.lock has returned: the icon shows whether it was granted.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LockUtils.REQUEST_ADD_DEVICE_ADMIN) {
			deviceAdminIcon = checkIcon(R.id.ivDeviceAdminPreference, LockUtils.isLocked());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes one key and value to the config file, with this screen as the context.
	 */
	static void saveSetting(Preference preference, String key, String value) {
		FileHelper.getInstance();
		FileHelper.writeConfigFile(preference, key, value);
	}

	/**
	 * Asks for root once, when root explorer is switched on: starts the root shell and closes its
	 * input so it ends as soon as it is granted.
	 */
	static void applyRootExplorer() {
		try {
			// Any failure to start the shell is ignored, so switching root explorer on never fails
			// here.
			Runtime.getRuntime().exec(AppState.storageNames[24]).getOutputStream().close();
		} catch (Exception e) {}
	}

	/**
	 * Once a password is set, offers the device-admin lock unless it is already on.
	 */
	static void onPasswordProtectEnabled(Preference preference) {
		// The offer appears only while the device-admin lock is off.
		if (!LockUtils.isLocked()) {
			EnableDeviceAdminDialog dialog = new EnableDeviceAdminDialog(preference);
			// Runs however the dialog closes, whether by a button or by Back.
			dialog.setOnDismissListener(new LockOnDismissListener(preference));
			dialog.show();
		}
	}
}
