// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it loads no ad and sends nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in: the banner view. It loads nothing, never calls its listener and stays empty. */
public final class e extends View {
    public e(Context context) {
        super(context);
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    /** Ad size. */
    public void a(d_2 adSize) {
    }

    /** Listener. */
    public void a(AdListener listener) {
    }

    /** Load. */
    public void a(b_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
