// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

/** Stand-in: an ad size; g is the banner size Main asks for. */
public final class d_2 {
    public static final d_2 g = new d_2();

    private d_2() {
    }
}
