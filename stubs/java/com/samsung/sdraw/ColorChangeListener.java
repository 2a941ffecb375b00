package com.samsung.sdraw;

/**
 * Stands in for the canvas renderer's color change listener.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
