/*
 * Stands in for the S Pen SDK's pen setting change listener that CanvasViewWrapper holds (no
 * import names it; the calls of SettingsSyncListener).
 */
package com.samsung.spensdk.listener;

public interface PenSettingChangeListener {
    void onPenAlphaChanged(int alpha);
    void onPenColorChanged(int color);
    void onPenTypeChanged(int type);
    void onPenFlagChanged(boolean enabled);
    void onPenWidthChanged(int width);
    void onEraserWidthChanged(int width);
}
