/*
 * Stands in for the S Pen SDK's text setting listener.
 */
package com.samsung.spensdk.listener;

public interface TextListener {
    void onTextSizeChanged(int size);
    void onTextFontChanged(String font);
    void onTextColorChanged(int color);
    void onTextAlignChanged(int align);
    void onTextStyleChanged(int style);
}
