/*
 * Listener whose click does nothing; attaching it makes a view clickable, so the view takes taps
 * with no effect.
 */
package com.norreno.fileprotector;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final Main activity;

    EmptyClickListener(Main main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
    }
}
