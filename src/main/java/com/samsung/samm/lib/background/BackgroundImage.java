/*
 * Models a page background that is either a solid ARGB colour (format 0) or an image kept in a
 * side file whose path is the base path plus ".jpg" (format 3) or ".png" (format 4). The format
 * field chooses which path getFilePath returns, so readFromFile, setColor and saveBitmap must set
 * it before any path-based call. Images are stored through the BitmapFiles and ImageDataFile
 * helpers when useBitmapApi is set. Otherwise they are stored as a raw file holding two ints for
 * width and height, then 4 bytes per pixel. applyFilter reads the image back in whichever
 * representation is in use, runs ImageFilter on it and rewrites it in place.
 */
package com.samsung.samm.lib.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.samm.lib.engine.image.ImageFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public final class BackgroundImage {

    // 0 = no image (color only), 3 = JPEG file, 4 = PNG file
    int               format;
    /**
     * Colour channels unpacked by setColor, each in the range 0 to 255.
     */
    int               alpha;
    int               red;
    int               green;
    int               blue;

    /**
     * Frame count recorded by readFromFile.
     */
    int               frame;
    String            name;
    private String    jpgFile;
    private String    pngFile;
    private String    baseName;
    boolean           useBitmapApi;
    /**
     * Set to true at construction; while it is false, applyFilter returns false without touching
     * the file.
     */
    private boolean   active;

    /**
     * Both candidate paths are fixed here, e.g. base "/data/bg" gives "/data/bg.jpg" and
     * "/data/bg.png"; with format 0, getFilePath returns null until a format is set.
     */
    public BackgroundImage(String fullPath, boolean bUseBitmapApi) {
        format = 0;
        alpha = 0;
        red = 0;
        green = 0;
        blue = 0;
        frame = 0;
        name = null;
        jpgFile = null;
        pngFile = null;
        useBitmapApi = bUseBitmapApi;
        active = true;
        baseName = fullPath;
        format = 0;
        frame = 0;
        jpgFile = baseName + ".jpg";
        pngFile = baseName + ".png";
    }

    /**
     * In bitmap-API mode with an image format, delegates to ImageDataFile.writeData using
     * getFilePath(). Otherwise it succeeds only when size is zero or negative, meaning no payload
     * is expected.
     */
    public final boolean checkFile(RandomAccessFile in, int fileFormat, int size) {
        if (useBitmapApi && ((fileFormat == 3) || (fileFormat == 4)))
            return ImageDataFile.writeData(in, getFilePath(), size);
        else
            return size <= 0;
    }

    /**
     * Format is assigned first so that getFilePath resolves to the matching file. For non-image
     * formats the payload is skipped so the stream stays positioned at the next record.
     */
    public final boolean readFromFile(RandomAccessFile in, int fileFormat, int frameCount, int fileSize) {
        format = fileFormat;
        frame = frameCount;

        if ((format == 3) || (format == 4)) {
            if (!ImageDataFile.readData(in, getFilePath(), fileSize))
                return false;
        } else {
            try {
                in.skipBytes(fileSize);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public final String getFilePath() {
        if (format == 3)
            return jpgFile;
        else if (format == 4)
            return pngFile;
        else
            return null;
    }

    /**
     * Returns 0 for colour backgrounds, in raw mode, or when the file is missing or unreadable.
     */
    public final int getFileSize() {
        int fileSize = 0;
        if (useBitmapApi
                && ((format == 3) || (format == 4))) {
            File file = new File(getFilePath());
            if (file.exists() && file.canRead()) {
                fileSize = (int) file.length();
            }
        }
        return fileSize;
    }

    /**
     * Example: 0x80FF4020 gives alpha 128, red 255, green 64, blue 32; masking with 0xFF drops the
     * sign bits that >> copies in from a negative int.
     */
    public final void setColor(int color) {
        format = 0;

        alpha = (color >> 24) & 0xFF;
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = color & 0xFF;
    }

    /**
     * Returns false for inactive or colour-only backgrounds and for options that ImageFilter
     * rejects; returns true only when the filtered image is written back.
     */
    public final boolean applyFilter(int optionFilter, int level) {

        if (!active
                || (format != 3) && (format != 4)) {
            return false;
        }

        if (!ImageFilter.isValidOption(optionFilter)) {
            Log.e("SAMMLibraryCore", "Undefined Image Filter Option or Level" + "(Image Filter Option : "
                    + optionFilter + "    Level : " + level);
            return false;
        }

        String filepath = getFilePath();

        if (useBitmapApi) {
            Bitmap bm;
            bm = BitmapFiles.loadBitmap(getFilePath(), (BitmapFactory.Options) null);
            if (bm != null) {
                // The loaded bitmap is copied into a mutable ARGB_8888 bitmap so the filter can
                // modify it; the loaded original is then recycled.
                Bitmap mutableBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
                bm.recycle();

                if (!ImageFilter.filterImage(mutableBitmap, optionFilter, level)) {
                    Log.e("SAMMLibraryCore", "filterImage error!");
                    return false;
                }
                return BitmapFiles.saveBitmap(getFilePath(), mutableBitmap);
            }
        } else {
            // Raw file layout: width, height, then ARGB pixel bytes
            int w, h;
            byte buffer[] = null;
            RandomAccessFile in = null;
            RandomAccessFile out = null;
            try {
                in = new RandomAccessFile(filepath, "r");
                w = in.readInt();
                h = in.readInt();
                // Non-positive dimensions mean the header is not usable.
                if ((w <= 0) || (h <= 0)) {
                    return false;
                }
                // Computed in long so that large sizes cannot overflow, e.g. 40000×40000×4 = 6.4e9
                // exceeds Integer.MAX_VALUE. The size also may not exceed the bytes left after the
                // 8-byte header.
                long pixelBytes = (long) w * h * 4L;
                if (pixelBytes > Integer.MAX_VALUE
                        || pixelBytes > in.length() - in.getFilePointer()) {
                    return false;
                }
                buffer = new byte[(int) pixelBytes];
                in.read(buffer);
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(byteBuffer);
                if (bitmap != null) {
                    Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.recycle();

                    if (!ImageFilter.filterImage(mutableBitmap, optionFilter, level)) {
                        Log.e("SAMMLibraryCore", "filterImage error!");
                        return false;
                    }

                    // The filtered pixels go back into the same buffer, since the copy keeps the
                    // same dimensions and 4-byte config. The file is then rewritten from offset 0
                    // with the header first.
                    mutableBitmap.copyPixelsToBuffer(ByteBuffer.wrap(buffer));
                    out = new RandomAccessFile(filepath, "rw");
                    out.writeInt(mutableBitmap.getWidth());
                    out.writeInt(mutableBitmap.getHeight());
                    out.write(buffer);
                    return true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Both streams are closed on every exit path; a failed close is only logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("SAMMLibraryCore", "filterBGImage IOException : " + e);
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e("SAMMLibraryCore", "filterBGImage IOException : " + e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached when BitmapFiles.loadBitmap yields no bitmap.
        return false;
    }

    /**
     * Resolves a path from the given format rather than the current format field.
     */
    final String getPath(int fileFormat) {
        if (fileFormat == 3)
            return jpgFile;
        else if (fileFormat == 4)
            return pngFile;
        else
            return null;
    }

    /**
     * Always stores the result as PNG (format 4). A bitmap larger than the canvas is first scaled
     * down with its aspect ratio kept.
     */
    public final boolean saveBitmap(Bitmap bmBitmap, int nCanvasWidth, int nCanvasHeight) {

        if (bmBitmap == null) {
            Log.e("SAMMLibraryCore", "bmBGBitmap is null");
            return false;
        }

        if (nCanvasWidth <= 0 || nCanvasHeight <= 0) {
            Log.e("SAMMLibraryCore", "setBGImageBitmap : "
                    + "Invalid nCanvasWidth or nCanvasHeight");
            return false;
        }

        // Example: 2000×1000 on a 1000×1000 canvas gives ratios 2.0 and 1.0, so max is 2.0 and
        // matches width, and the result is 1000×500. Bitmaps that already fit are never enlarged.
        if (bmBitmap.getWidth() > nCanvasWidth || bmBitmap.getHeight() > nCanvasHeight) {
            float max = Math.max((float) bmBitmap.getWidth() / nCanvasWidth,
                    (float) bmBitmap.getHeight() / nCanvasHeight);

            if (max == (float) bmBitmap.getWidth() / nCanvasWidth)
                bmBitmap = Bitmap.createScaledBitmap(bmBitmap, nCanvasWidth,
                        (int) (bmBitmap.getHeight() / max), true);
            else
                bmBitmap = Bitmap.createScaledBitmap(bmBitmap,
                        (int) (bmBitmap.getWidth() / max), nCanvasHeight, true);
        }

        // Format changes to 4 only after a successful save, so a failure leaves the previous
        // background state unchanged.
        if (useBitmapApi) {
            if (BitmapFiles.saveBitmap(getPath(4), bmBitmap)) {
                format = 4;
                return true;
            }
            return false;
        }

        String strImagePath = getPath(4);
        RandomAccessFile out = null;
        // Uses the same raw layout that applyFilter reads back: width and height ints followed by
        // 4 bytes per pixel.
        byte[] pixels = new byte[bmBitmap.getWidth() * bmBitmap.getHeight() * 4];
        ByteBuffer pixelBuffer = ByteBuffer.wrap(pixels);
        bmBitmap.copyPixelsToBuffer(pixelBuffer);
        try {
            out = new RandomAccessFile(strImagePath, "rw");
            out.writeInt(bmBitmap.getWidth());
            out.writeInt(bmBitmap.getHeight());
            out.write(pixels);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("SAMMLibraryCore", "AnimationBGImage IOException : " + e);
                    e.printStackTrace();
                }
            }
        }
        format = 4;
        return true;
    }
}
