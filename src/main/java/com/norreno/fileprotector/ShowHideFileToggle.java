/*
 * Click handler for one on/off setting. The static AppState flag is the source of truth, and the
 * check icon and the stored "1" or "0" are written from it on every click.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.showHiddenFiles and stores it under the show_hide_file key as "1" or "0".
 */
final class ShowHideFileToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    ShowHideFileToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The early return ends the off branch, so a click never reaches the on branch after
        // turning the setting off.
        if (AppState.showHiddenFiles) {
            AppState.showHiddenFiles = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.show_hide_file), "0");
            return;
        }
        AppState.showHiddenFiles = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.show_hide_file), "1");
    }
}
