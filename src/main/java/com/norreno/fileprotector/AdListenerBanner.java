/*
 * On each finished ad load, adds the activity's adView to the container only while the container
 * is still empty, so later loads add nothing, then passes the event on to AdListener.
 */
package com.norreno.fileprotector;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

final class AdListenerBanner extends AdListener {
    final Main activity;
    private final RelativeLayout container;

    AdListenerBanner(Main main, RelativeLayout container) {
        this.activity = main;
        this.container = container;
    }

    @Override
    public final void onAdLoaded() {
        if (this.container.getChildCount() == 0) {
            this.container.addView(this.activity.adView);
        }
        super.onAdLoaded();
    }
}
