// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

/** Stand-in: the builder of an ad request. */
public final class c_2 {
    public b_2 a() {
        return new b_2();
    }
}
