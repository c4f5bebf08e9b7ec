/*
 * Click handler for the password-protection setting that never flips the flag itself. It opens a
 * dialog and leaves any change to the dismiss listener attached to that dialog.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

final class PasswordProtectClickListener implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    PasswordProtectClickListener(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // When protection is on, a PasswordDialog must be passed first. Otherwise a setup dialog
        // collects a new password.
        if (AppState.passwordProtect) {
            PasswordDialog dialog = new PasswordDialog(preference, true);
            dialog.setOnDismissListener(new PasswordProtectOffListener(this, checkIcon));
            dialog.show();
            return;
        }
        PasswordSetupDialog dialog = new PasswordSetupDialog(preference);
        dialog.setOnDismissListener(new PasswordProtectOnListener(this, checkIcon));
        dialog.show();
    }
}
