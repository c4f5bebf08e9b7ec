/*
 * Click handler for one on/off setting. Because the value lives in a static AppState field, every
 * other reader of that field sees the change right away, while the stored copy goes through
 * Preference.saveSetting.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.encryptHiddenFiles and stores it under the encrypt_hide_file key as "1" or "0".
 */
final class EncryptHideFileToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    EncryptHideFileToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The icon is set from the new value, not read from the view, so the icon and the flag
        // stay matched as long as only this handler changes them.
        if (AppState.encryptHiddenFiles) {
            AppState.encryptHiddenFiles = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.encrypt_hide_file), "0");
            return;
        }
        AppState.encryptHiddenFiles = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.encrypt_hide_file), "1");
    }
}
