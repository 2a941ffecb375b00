/*
 * Stands in for the canvas renderer's setting panel show/hide listener.
 */
package com.samsung.sdraw;

public interface SettingViewShowListener {
    void onTextSettingViewShown(boolean shown);
    void onPenSettingViewShown(boolean shown);
    void onEraserSettingViewShown(boolean shown);
    void onFillingSettingViewShown(boolean shown);
}
