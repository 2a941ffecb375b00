/*
 * Stands in for the S Pen SDK's drawn-stroke listener that CanvasViewWrapper holds (no import
 * names it; the call of ObjectEventListener).
 */
package com.samsung.spensdk.listener;

import android.graphics.PointF;

public interface StrokeListener {
    void onStrokeDrawn(PointF[] points, long eventTime);
}
