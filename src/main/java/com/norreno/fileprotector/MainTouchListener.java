package com.norreno.fileprotector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the selection menu on touch down; returning true consumes every touch event.
 */
final class MainTouchListener implements View.OnTouchListener {
    final Main activity;

    MainTouchListener(Main main) {
        this.activity = main;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.dismissSelectionMenu();
            }
        } catch (Exception e) {
        }
        return true;
    }
}
