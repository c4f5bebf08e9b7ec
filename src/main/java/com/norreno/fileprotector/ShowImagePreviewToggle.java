/*
 * Click handler for one on/off setting kept in a static AppState flag. Each click inverts the flag
 * and writes the matching icon and stored string through Preference.saveSetting.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.showImagePreview and stores it under the show_image_preview key as "1" or "0".
 */
final class ShowImagePreviewToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    ShowImagePreviewToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The stored key comes from a string resource looked up on the Preference at click time.
        // For example, off to on stores "1" and shows the on icon.
        if (AppState.showImagePreview) {
            AppState.showImagePreview = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.show_image_preview), "0");
            return;
        }
        AppState.showImagePreview = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.show_image_preview), "1");
    }
}
