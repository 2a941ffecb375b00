/*
 * Stands in for the SAMM library's image payload copier: writeData copies size bytes of the image
 * file into the stream, readData copies size bytes of the stream into the image file. Both report
 * false when the file or the stream holds fewer bytes or can't be opened.
 */
package com.samsung.samm.lib.background;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

final class ImageDataFile {
    static boolean writeData(RandomAccessFile stream, String path, int size) {
        return copy(path, "r", stream, size, true);
    }

    static boolean readData(RandomAccessFile stream, String path, int size) {
        return copy(path, "rw", stream, size, false);
    }

    private static boolean copy(String path, String mode, RandomAccessFile stream, int size, boolean toStream) {
        if(path == null || size < 0) {
            return false;
        }
        byte[] data = new byte[size];
        try (RandomAccessFile file = new RandomAccessFile(path, mode)) {
            if(toStream) {
                file.readFully(data);
                stream.write(data);
            } else {
                stream.readFully(data);
                file.setLength(0);
                file.write(data);
            }
            return true;
        } catch (IOException e) {
            Log.e("SAMMLibraryCore", "ImageDataFile IOException : " + e);
            return false;
        }
    }
}
