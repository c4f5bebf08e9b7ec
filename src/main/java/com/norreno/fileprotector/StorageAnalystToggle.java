/*
 * Click handler for one on/off setting held in a static AppState flag that other code can read
 * directly. Each click inverts it and saves the result as a string.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.showStorageAnalyst and stores it under the show_storage_analyst key as "1" or "0".
 */
final class StorageAnalystToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    StorageAnalystToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The branch is chosen from the flag, not from the icon, so an icon set elsewhere cannot
        // make a click write the wrong value.
        if (AppState.showStorageAnalyst) {
            AppState.showStorageAnalyst = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.show_storage_analyst), "0");
            return;
        }
        AppState.showStorageAnalyst = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.show_storage_analyst), "1");
    }
}
