package com.norreno.fileprotector;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin receiver whose activation is the lock of LockUtils.
 */
public final class AdminReceiver extends DeviceAdminReceiver {
}
