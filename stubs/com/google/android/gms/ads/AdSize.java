// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

/** Stand-in: an ad size; SMART_BANNER is the full-width banner size Main asks for. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
