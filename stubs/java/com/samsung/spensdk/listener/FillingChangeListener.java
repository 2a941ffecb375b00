/*
 * Stands in for the S Pen SDK's filling color listener that CanvasViewWrapper holds (no import
 * names it; the call of SettingsSyncListener).
 */
package com.samsung.spensdk.listener;

public interface FillingChangeListener {
    void onFillingColorChanged(int color);
}
