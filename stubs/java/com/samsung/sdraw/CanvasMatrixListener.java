/*
 * Stands in for the canvas renderer's matrix listener.
 */
package com.samsung.sdraw;

import android.graphics.Matrix;

public interface CanvasMatrixListener {
    void onReset();
    void onMatrixChanged(Matrix matrix);
}
