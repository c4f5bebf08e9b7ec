/*
 * Shows long toasts, but skips a message whose identical text was shown recently. The last display
 * time is kept per message string in a static map. The method is synchronized, so checking and
 * updating the map happen together.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public final class ThrottledToast {

	// Fields
	private static final Map lastShownTimes = new HashMap();

	/**
	 * Shows a toast with debouncing
	 */
	public static synchronized void showToast(Context ctx, String msg) {
		boolean shouldSkip = false;
		Long lastShown = (Long) lastShownTimes.get(msg);
		if (lastShown != null) {
			long currentTime = System.currentTimeMillis();
			// The window is inclusive. If a message was shown at 1000 ms, it is skipped at 4500 ms
			// and shown again at 4501 ms.
			if ((lastShown.longValue() + 3500) >= currentTime) {
				shouldSkip = true;
			}
		}
		if (!shouldSkip) {
			Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            toast.show();
			lastShownTimes.put(msg, Long.valueOf(System.currentTimeMillis()));
        }
	}
}
