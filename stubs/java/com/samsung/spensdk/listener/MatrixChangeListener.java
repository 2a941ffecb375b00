/*
 * Stands in for the S Pen SDK's canvas matrix listener.
 */
package com.samsung.spensdk.listener;

import android.graphics.Matrix;

public interface MatrixChangeListener {
    void onReset();
    void onMatrixChanged(Matrix matrix);
}
