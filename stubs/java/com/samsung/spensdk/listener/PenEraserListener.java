/*
 * Stands in for the S Pen SDK's pen and eraser setting listener.
 */
package com.samsung.spensdk.listener;

public interface PenEraserListener {
    void onEraserSizeChanged(int size);
    void onEraserEnabledChanged(boolean enabled);
    void onPenTypeChanged(int type);
    void onPenSizeChanged(int size);
    void onPenColorChanged(int color);
    void onPenAlphaChanged(int alpha);
}
