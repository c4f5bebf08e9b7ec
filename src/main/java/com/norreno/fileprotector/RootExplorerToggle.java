/*
 * Click handler for one on/off setting, backed by a static AppState flag and stored as "1" or "0".
 * Turning it on also calls Preference.applyRootExplorer.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.rootExplorer and stores it under the rootexplorer key as "1" or "0".
 */
final class RootExplorerToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    RootExplorerToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        if (AppState.rootExplorer) {
            AppState.rootExplorer = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.rootexplorer), "0");
            return;
        }
        AppState.rootExplorer = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.rootexplorer), "1");
        // applyRootExplorer runs only on the on branch and only after the flag and stored value
        // are updated. Turning the setting off does not call it.
        Preference.applyRootExplorer();
    }
}
