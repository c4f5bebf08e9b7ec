// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

/** Stand-in: an ad request, as built by its Builder. */
public final class AdRequest {
    AdRequest() {
    }

    /** Stand-in: the builder of an ad request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
