/*
 * Scroller that multiplies each scroll duration by a scale factor before passing it on.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
  /**
   * Private and never reassigned here, so durations pass through unchanged, and the int cast drops
   * any fraction.
   */
  private double scale = 1;
  
  public ScaledScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }
  
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    super.startScroll(startX, startY, dx, dy, (int) (duration * this.scale));
  }
}
