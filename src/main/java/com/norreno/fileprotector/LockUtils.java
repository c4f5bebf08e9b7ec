package com.norreno.fileprotector;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The device-admin lock: it is on while AdminReceiver is an active device admin. init must run
 * (Preference does it at start) before the other calls.
 */
final class LockUtils {
	/**
	 * Request code sent with the add-admin intent; the admin answer comes back under it.
	 */
	static final int REQUEST_ADD_DEVICE_ADMIN = 1;
	private static DevicePolicyManager policyManager;
	private static ComponentName adminComponent;

	/**
	 * The service is taken from the application context, not the calling one.
	 */
	static void init(Context context) {
		policyManager = (DevicePolicyManager) context.getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(context, AdminReceiver.class);
	}

	/**
	 * Locked means the admin is active. Before init both fields are null and this throws.
	 */
	static boolean isLocked() {
		return policyManager.isAdminActive(adminComponent);
	}

	/**
	 * Removing the admin is what turns the lock off.
	 */
	static void unlock() {
		policyManager.removeActiveAdmin(adminComponent);
	}

	/**
	 * Asks the system to make this app a device admin; the answer comes back to
	 * Preference.onActivityResult.
	 */
	static void lock(Preference preference) {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		preference.startActivityForResult(intent, REQUEST_ADD_DEVICE_ADMIN);
	}
}
