/*
 * Stands in for the device's hover icon API that HoverSpenReflector reflects on: it keeps the
 * icon type and the custom icon it was last given.
 */
package com.samsung.spen.platform.pointer.reflect;

import android.graphics.drawable.Drawable;

public final class HoverSpenDevice {
    public static int iconType = 1;
    public static Drawable customIcon;
    public static int customIconId = -1;

    public static void setHoveringSpenIcon(int type) {
        iconType = type;
    }

    // Returns the new custom icon's id.
    public static int setHoveringSpenIcon(int type, Drawable icon) {
        customIcon = icon;
        return ++customIconId;
    }

    public static void removeHoveringSpenCustomIcon(int id) {
        if(customIcon != null && id == customIconId) {
            customIcon = null;
        }
    }
}
