// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

/** Stand-in: callbacks of an ad view; onAdLoaded() is called when an ad has loaded, which never happens here. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
