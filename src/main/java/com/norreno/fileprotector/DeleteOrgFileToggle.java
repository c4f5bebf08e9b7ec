/*
 * Click handler for a single on/off setting. The current value of the static AppState flag decides
 * the branch, and each branch then sets the flag, the check icon and the stored string together.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.deleteAfterDecrypt and stores it under the delete_org_file key as "1" or "0".
 */
final class DeleteOrgFileToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    DeleteOrgFileToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // Both branches write the opposite of what was read. For example, true gives false, the
        // off icon and "0", and the return keeps the on branch from running afterwards.
        if (AppState.deleteAfterDecrypt) {
            AppState.deleteAfterDecrypt = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.delete_org_file), "0");
            return;
        }
        AppState.deleteAfterDecrypt = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.delete_org_file), "1");
    }
}
