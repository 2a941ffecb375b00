/*
 * Routes every hover event on the view to the wrapper's onHover and returns true, so the event
 * counts as consumed.
 */
package com.samsung.spen.canvas;

import android.view.MotionEvent;
import android.view.View;

final class HoverListener implements View.OnHoverListener {
   final CanvasViewWrapper wrapper;

   HoverListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final boolean onHover(View view, MotionEvent event) {
      this.wrapper.onHover();
      return true;
   }
}
