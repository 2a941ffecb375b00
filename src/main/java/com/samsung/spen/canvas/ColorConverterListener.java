/*
 * Forwards color-change events from the sdraw canvas to the wrapper's color listener, converting
 * each color with PenTypeMapper.convertColor, and drops events while no listener is set.
 */
package com.samsung.spen.canvas;

import com.samsung.sdraw.ColorChangeListener;

final class ColorConverterListener implements ColorChangeListener {
   final CanvasViewWrapper wrapper;

   ColorConverterListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onColorChanged(int color) {
      if(this.wrapper.colorChangeListener != null) {
         this.wrapper.colorChangeListener.onColorChanged(PenTypeMapper.convertColor(color));
      }

   }
}
