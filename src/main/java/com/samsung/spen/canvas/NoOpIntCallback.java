/*
 * An IntCallback whose onValue discards every value it receives and leaves the given wrapper
 * untouched.
 */
package com.samsung.spen.canvas;

import com.samsung.spensdk.listener.IntCallback;

final class NoOpIntCallback implements IntCallback {
   final CanvasViewWrapper wrapper;

   NoOpIntCallback(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onValue(int value) {
   }
}
