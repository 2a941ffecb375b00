/*
 * Stands in for the device's S Pen hover checks (also imported from
 * com.samsung.spen.device.input): this device supports hover and hover icons, with hover on.
 */
package com.samsung.spen.platform.pointer;

import android.content.Context;
import android.os.Build;

public final class HoverPointerSupport {
    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isHoverSupported() {
        return true;
    }

    public static boolean isHoverEnabled(Context context) {
        return true;
    }

    public static boolean isHoverIconSupported(Context context) {
        return true;
    }
}
