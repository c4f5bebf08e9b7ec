/*
 * Click handler that closes the settings activity by calling finish on the Preference it holds.
 */
package com.norreno.fileprotector;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final Preference preference;

    FinishClickListener(Preference preferenceRef) {
        preference = preferenceRef;
    }

    @Override
    public final void onClick(View v) {
        preference.finish();
    }
}
