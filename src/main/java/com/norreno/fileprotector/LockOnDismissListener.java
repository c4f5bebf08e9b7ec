/*
 * Dismiss listener for a settings dialog that hands its Preference to LockUtils.lock, gated by a
 * shared static flag. When that flag is clear, closing the dialog does nothing.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * On dismiss, locks again only when AppState.deviceAdminAccepted is set.
 */
final class LockOnDismissListener implements DialogInterface.OnDismissListener {
    final Preference preference;

    LockOnDismissListener(Preference preferenceRef) {
        preference = preferenceRef;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (AppState.deviceAdminAccepted) {
            LockUtils.lock(preference);
        }
    }
}
