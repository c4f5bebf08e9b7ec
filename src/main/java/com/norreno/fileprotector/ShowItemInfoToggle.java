/*
 * Click handler for one on/off setting. The static AppState flag chooses the branch, and that
 * branch sets the flag, the icon and the stored string to the new value.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.showItemInfo and stores it under the show_item_info key as "1" or "0".
 */
final class ShowItemInfoToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    ShowItemInfoToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // Every click writes the setting, so the stored "1" or "0" always matches the flag after
        // this handler runs.
        if (AppState.showItemInfo) {
            AppState.showItemInfo = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.show_item_info), "0");
            return;
        }
        AppState.showItemInfo = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.show_item_info), "1");
    }
}
