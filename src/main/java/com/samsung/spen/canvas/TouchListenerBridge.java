/*
 * Passes canvas touch coordinates and the end of each touch to the wrapper's touchEventListener,
 * reading that field on every call and dropping events while it is null; x and y are forwarded
 * unchanged.
 */
package com.samsung.spen.canvas;

import com.samsung.sdraw.TouchEventListener;

final class TouchListenerBridge implements TouchEventListener {
   final CanvasViewWrapper wrapper;

   TouchListenerBridge(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onTouchFinished() {
      if(this.wrapper.touchEventListener != null) {
         this.wrapper.touchEventListener.onTouchFinished();
      }

   }

   @Override
   public final void onTouched(float x, float y) {
      if(this.wrapper.touchEventListener != null) {
         this.wrapper.touchEventListener.onTouched(x, y);
      }

   }
}
