/*
 * Click handler for one on/off setting. The shared static flag in AppState picks the branch, and
 * the icon and the stored string are both set from that flag, so all three stay in step.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips AppState.deleteAfterEncrypt and stores it under the delete_enc_file key as "1" or "0".
 */
final class DeleteEncFileToggle implements View.OnClickListener {
    final Preference preference;
    private final ImageView checkIcon;

    DeleteEncFileToggle(Preference preferenceRef, ImageView icon) {
        preference = preferenceRef;
        checkIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The storage key is read from a string resource on each click rather than from a literal.
        // The helper that saves it is static and takes the Preference explicitly.
        if (AppState.deleteAfterEncrypt) {
            AppState.deleteAfterEncrypt = false;
            checkIcon.setImageResource(R.drawable.btn_check_off_holo_light);
            Preference.saveSetting(preference, preference.getString(R.string.delete_enc_file), "0");
            return;
        }
        AppState.deleteAfterEncrypt = true;
        checkIcon.setImageResource(R.drawable.btn_check_on_holo_light);
        Preference.saveSetting(preference, preference.getString(R.string.delete_enc_file), "1");
    }
}
