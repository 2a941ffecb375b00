/*
 * A MatrixChangeListener with empty onReset and onMatrixChanged bodies, so matrix resets and
 * changes delivered to it are dropped and the Matrix is not read.
 */
package com.samsung.spen.canvas;

import android.graphics.Matrix;

import com.samsung.spensdk.listener.MatrixChangeListener;

final class NoOpMatrixListener implements MatrixChangeListener {
   final CanvasViewWrapper wrapper;

   NoOpMatrixListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onReset() {
   }

   @Override
   public final void onMatrixChanged(Matrix matrix) {
   }
}
