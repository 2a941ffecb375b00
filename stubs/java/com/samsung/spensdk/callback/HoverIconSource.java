/*
 * Stands in for the S Pen SDK's app-supplied hover icons (also imported from
 * com.samsung.spensdk.listener).
 */
package com.samsung.spensdk.callback;

import android.graphics.drawable.Drawable;

public interface HoverIconSource {
    Drawable getIcon();
    Drawable getColorPickerIcon();
    Drawable getPenIcon();
    Drawable getTextIcon();
    Drawable getFillingIcon();
    Drawable getDefaultToolIcon();
}
