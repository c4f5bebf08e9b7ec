// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

/** Stand-in: an ad request, as built by c_2. */
public final class b_2 {
    b_2() {
    }
}
