/*
 * Relays the canvas's matrix reset and matrix-change callbacks to the wrapper's
 * matrixChangeListener, reading that field on each call; while it is null both callbacks do
 * nothing, and the Matrix is passed on as received.
 */
package com.samsung.spen.canvas;

import android.graphics.Matrix;

import com.samsung.sdraw.CanvasMatrixListener;

final class MatrixListenerBridge implements CanvasMatrixListener {
   final CanvasViewWrapper wrapper;

   MatrixListenerBridge(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onReset() {
      if(this.wrapper.matrixChangeListener != null) {
         this.wrapper.matrixChangeListener.onReset();
      }

   }

   @Override
   public final void onMatrixChanged(Matrix matrix) {
      if(this.wrapper.matrixChangeListener != null) {
         this.wrapper.matrixChangeListener.onMatrixChanged(matrix);
      }

   }
}
