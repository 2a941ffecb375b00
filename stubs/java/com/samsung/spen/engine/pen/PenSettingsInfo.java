package com.samsung.spen.engine.pen;

/**
 * Stands in for the S Pen SDK's pen state (also imported from com.samsung.spen.core.settings):
 * what HoverPointerManager reads to pick the hover icon.
 */
public interface PenSettingsInfo {
    boolean usesSystemHoverIcon();
    boolean isColorPickerMode();
    int getCanvasMode();
}
