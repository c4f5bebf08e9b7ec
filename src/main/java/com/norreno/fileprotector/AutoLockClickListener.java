package com.norreno.fileprotector;

import android.view.View;

/**
 * Click handler of the settings screen's auto-lock row: opens the auto-lock time choice.
 */
final class AutoLockClickListener implements View.OnClickListener {
    final Preference preference;

    AutoLockClickListener(Preference preferenceRef) {
        preference = preferenceRef;
    }

    @Override
    public final void onClick(View v) {
        // A new dialog is built on every click, and nothing is kept between clicks.
        new AutoLockDialog(preference).show();
    }
}
