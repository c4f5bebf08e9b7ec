package com.norreno.fileprotector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the area outside a report popup: closes the popups on touch down; returning true consumes
 * every touch event.
 */
final class OutsideTouchListener implements View.OnTouchListener {
    final Main activity;

    OutsideTouchListener(Main main) {
        this.activity = main;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Any failure while dismissing is dropped; the touch is consumed all the same.
        try {
            // Only the down event dismisses. Moves and ups are still consumed, so the touch goes
            // no further.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.dismissAllPopups();
            }
        } catch (Exception e) {
        }
        return true;
    }
}
