/*
 * Dismiss listener attached by PasswordProtectClickListener to the password dialog. It saves
 * through that click listener's Preference field, and it gets the icon to update from the same
 * caller.
 */
package com.norreno.fileprotector;

import android.content.DialogInterface;
import android.widget.ImageView;

/**
 * Turns password protection off after the password dialog closes, but only if AppState.passwordVerified
 * is set.
 */
final class PasswordProtectOffListener implements DialogInterface.OnDismissListener {
    final PasswordProtectClickListener clickListener;
    private final ImageView checkIcon;

    PasswordProtectOffListener(PasswordProtectClickListener clickListenerRef, ImageView icon) {
        clickListener = clickListenerRef;
        checkIcon = icon;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closing the dialog without the verified flag set leaves the protection flag, the icon
        // and the saved setting untouched.
        if (AppState.passwordVerified) {
            AppState.passwordProtect = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(clickListener.preference, clickListener.preference.getString(R.string.passwordprotect), "0");
        }
    }
}
