package com.samsung.spensdk.listener;

import android.graphics.Matrix;

/**
 * Stands in for the S Pen SDK's canvas matrix listener.
 */
public interface MatrixChangeListener {
    void onReset();
    void onMatrixChanged(Matrix matrix);
}
