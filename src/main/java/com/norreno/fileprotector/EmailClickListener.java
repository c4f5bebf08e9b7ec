/*
 * On a tap, asks FileHelper.sendFeedbackEmail to start a feedback email, using the about dialog's
 * context and the address from the email string resource.
 */
package com.norreno.fileprotector;

import android.view.View;

final class EmailClickListener implements View.OnClickListener {
    final AboutDialog activity;

    EmailClickListener(AboutDialog aboutDialog) {
        this.activity = aboutDialog;
    }

    @Override
    public final void onClick(View view) {
        FileHelper.getInstance();
        FileHelper.sendFeedbackEmail(this.activity.context, this.activity.context.getString(R.string.email));
    }
}
