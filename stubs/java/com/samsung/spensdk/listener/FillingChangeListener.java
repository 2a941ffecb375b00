package com.samsung.spensdk.listener;

/**
 * Stands in for the S Pen SDK's filling color listener that CanvasViewWrapper holds (no import
 * names it; the call of SettingsSyncListener).
 */
public interface FillingChangeListener {
    void onFillingColorChanged(int color);
}
