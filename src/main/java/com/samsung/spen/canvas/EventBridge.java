/*
 * Relays the canvas's parameterless event to the wrapper's simpleEventListener, reading that field
 * on each call so a later-set listener still receives events.
 */
package com.samsung.spen.canvas;

import com.samsung.sdraw.SimpleEventListener;

final class EventBridge implements SimpleEventListener {
   final CanvasViewWrapper wrapper;

   EventBridge(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onEvent() {
      if(this.wrapper.simpleEventListener != null) {
         this.wrapper.simpleEventListener.onEvent();
      }

   }
}
