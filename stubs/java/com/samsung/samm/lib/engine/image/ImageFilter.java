/*
 * Stands in for the SAMM library's image filters. It has one option, 1 (grey): each pixel moves
 * towards its luminance by level percent (0 to 100), keeping its alpha.
 */
package com.samsung.samm.lib.engine.image;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ImageFilter {
    public static boolean isValidOption(int option) {
        return option == 1;
    }

    public static boolean filterImage(Bitmap bitmap, int option, int level) {
        if(!isValidOption(option) || level < 0 || level > 100 || bitmap == null || !bitmap.isMutable()) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for(int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            int grey = (r * 299 + g * 587 + b * 114) / 1000;
            pixels[i] = Color.argb(Color.alpha(p), r + (grey - r) * level / 100, g + (grey - g) * level / 100, b + (grey - b) * level / 100);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return true;
    }
}
