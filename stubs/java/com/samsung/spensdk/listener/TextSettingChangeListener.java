/*
 * Stands in for the S Pen SDK's text setting change listener.
 */
package com.samsung.spensdk.listener;

public interface TextSettingChangeListener {
    void onTextColorChanged(int color);
    void onTextFontChanged(String font);
    void onTextSizeChanged(int size);
    void onTextStyleChanged(int style);
    void onTextAlignmentChanged(int alignment);
}
