/*
 * Stands in for the canvas renderer's color change listener.
 */
package com.samsung.sdraw;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
