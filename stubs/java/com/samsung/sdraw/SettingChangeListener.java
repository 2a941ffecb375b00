/*
 * Stands in for the canvas renderer's pen, text and filling setting listener.
 */
package com.samsung.sdraw;

import android.text.Layout;

public interface SettingChangeListener {
    void onPenSettingRefreshed();
    void onPenTypeChanged(int penType);
    void onTextAlignmentChanged(Layout.Alignment alignment);
    void onTextFontChanged(String font);
    void onPenFlagChanged(boolean enabled);
    void onPenColorChanged(int color);
    void onPenWidthChanged(int width);
    void onEraserWidthChanged(int width);
    void onTextStyleChanged(int style);
    void onTextColorChanged(int color);
    void onTextSizeChanged(int size);
    void onFillingColorChanged(int color);
}
