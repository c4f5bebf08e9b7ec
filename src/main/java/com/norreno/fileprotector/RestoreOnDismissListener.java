package com.norreno.fileprotector;

import android.content.DialogInterface;

/**
 * On dismiss, locks again only when AppState.deviceAdminAccepted is set.
 */
final class RestoreOnDismissListener implements DialogInterface.OnDismissListener {
    final Preference preference;

    RestoreOnDismissListener(Preference preferenceRef) {
        preference = preferenceRef;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (AppState.deviceAdminAccepted) {
            LockUtils.lock(preference);
        }
    }
}
