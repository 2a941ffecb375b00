/*
 * Stands in for the S Pen SDK's pen state (also imported from com.samsung.spen.core.settings):
 * what HoverPointerManager reads to pick the hover icon.
 */
package com.samsung.spen.engine.pen;

public interface PenSettingsInfo {
    boolean usesSystemHoverIcon();
    boolean isColorPickerMode();
    int getCanvasMode();
}
