// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in: the banner view. It loads nothing, never calls its listener and stays empty. */
public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
