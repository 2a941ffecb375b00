/*
 * Passes each integer event from the sdraw canvas unchanged to the wrapper's intEventListener, and
 * ignores it while that field is null.
 */
package com.samsung.spen.canvas;

import com.samsung.sdraw.IntEventListener;

final class IntEventBridge implements IntEventListener {
   final CanvasViewWrapper wrapper;

   IntEventBridge(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onEvent(int value) {
      if(this.wrapper.intEventListener != null) {
         this.wrapper.intEventListener.onEvent(value);
      }

   }
}
