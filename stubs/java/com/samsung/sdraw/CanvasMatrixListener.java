package com.samsung.sdraw;

import android.graphics.Matrix;

/**
 * Stands in for the canvas renderer's matrix listener.
 */
public interface CanvasMatrixListener {
    void onReset();
    void onMatrixChanged(Matrix matrix);
}
