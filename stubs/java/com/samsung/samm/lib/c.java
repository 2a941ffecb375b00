/*
 * Stands in for a SAMM library bitmap interface (obfuscated name) that com.samsung.spen.a.d.c
 * implements.
 */
package com.samsung.samm.lib;

import android.graphics.Bitmap;

public interface c {
    Bitmap a(Bitmap bitmap, int width, int height);
}
