/*
 * Click handler for one on/off setting. It reads the static AppState flag to choose a branch and
 * always writes flag, icon and stored "1" or "0" together.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.encodeFileNames and stores it under the encode_file_name key as "1" or "0".
 */
final class EncodeNameToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    EncodeNameToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The early return keeps the on branch from undoing the off branch in the same click, so
        // each click flips the value exactly once.
        if (AppState.encodeFileNames) {
            AppState.encodeFileNames = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.encode_file_name), "0");
            return;
        }
        AppState.encodeFileNames = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.encode_file_name), "1");
    }
}
