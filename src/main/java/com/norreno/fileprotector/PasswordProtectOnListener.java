/*
 * Dismiss listener attached by PasswordProtectClickListener to the setup dialog. It reaches the
 * Preference through that listener's field.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.widget.ImageView;

/**
 * Turns password protection on after the setup dialog closes, but only if AppState.passwordSaved is
 * set.
 */
final class PasswordProtectOnListener implements DialogInterface.OnDismissListener {
    final PasswordProtectClickListener clickListener;
    private final ImageView checkIcon;

    PasswordProtectOnListener(PasswordProtectClickListener clickListenerRef, ImageView icon) {
        clickListener = clickListenerRef;
        checkIcon = icon;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The order is flag, icon, stored "1", then Preference.onPasswordProtectEnabled, so that
        // callback runs with the flag already true. With passwordSaved clear, nothing changes.
        if (AppState.passwordSaved) {
            AppState.passwordProtect = true;
            checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
            Preference.saveSetting(clickListener.preference, clickListener.preference.getString(R.string.passwordprotect), "1");
            Preference.onPasswordProtectEnabled(clickListener.preference);
        }
    }
}
