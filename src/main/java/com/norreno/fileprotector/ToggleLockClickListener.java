/*
 * Click handler that unlocks when LockUtils reports locked and resets the Preference's
 * device-admin icon to off. Otherwise it calls LockUtils.lock without touching the icon here.
 */
package com.norreno.fileprotector;

import android.view.View;

final class ToggleLockClickListener implements View.OnClickListener {
    final Preference preference;

    ToggleLockClickListener(Preference preferenceRef) {
        preference = preferenceRef;
    }

    @Override
    public final void onClick(View v) {
        if (LockUtils.isLocked()) {
            LockUtils.unlock();
            preference.deviceAdminIcon.setImageResource(R.drawable.btn_check_off_holo_light);
        } else {
            LockUtils.lock(preference);
        }
    }
}
