/*
 * Stands in for the canvas renderer's pen setting values read back from the pen setting view.
 */
package com.samsung.sdraw;

public class CanvasPenSettings {
    private final int color;
    private final int alpha;

    public CanvasPenSettings(int color, int alpha) {
        this.color = color;
        this.alpha = alpha;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return alpha;
    }
}
