/*
 * An IntListener whose onValueChanged has an empty body, so value changes delivered to it have no
 * effect.
 */
package com.samsung.spen.canvas;

import com.samsung.spensdk.listener.IntListener;

final class NoOpIntListener implements IntListener {
   final CanvasViewWrapper wrapper;

   NoOpIntListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onValueChanged(int value) {
   }
}
