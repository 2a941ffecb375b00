/*
 * Stands in for the SAMM library's bitmap file helper: decodes a bitmap file, and saves a bitmap
 * as JPEG (".jpg" path) or PNG (any other path).
 */
package com.samsung.samm.lib.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapFiles {
    static Bitmap loadBitmap(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    static boolean saveBitmap(String path, Bitmap bitmap) {
        Bitmap.CompressFormat format = path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e("SAMMLibraryCore", "saveBitmap IOException : " + e);
            return false;
        }
    }
}
