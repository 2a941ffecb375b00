/*
 * Loads the raw splashscreen resource into a bitmap once, at construction, and draws it stretched
 * over the whole view. Any failure while opening, reading or decoding is logged and leaves the
 * bitmap null, in which case onDraw draws nothing beyond the default view. cleanUp frees the
 * bitmap, after which the view likewise draws nothing of its own.
 */
package com.peltarix.LiteTrakAx;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.io.IOException;

public class SplashView extends View {

    private static final String CLASSNAME = "[SplashView]";

    /**
     * TrakAx Splash Screen Bitmap
     */
    private Bitmap splashBitmap = null;

    /**
     * + CONSTRUCTOR
     */
    public SplashView(Context context) {
        super(context);
        if (context == null) {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: !context");
            return;
        }
        AssetFileDescriptor afdFile = null;
        try {
            afdFile = context.getResources().openRawResourceFd(R.raw.splashscreen);
        } catch (Resources.NotFoundException nfe) {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: !nfe");
            return;
        }
        if (afdFile == null) {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: !afdFile");
            return;
        }
        AssetFileDescriptor.AutoCloseInputStream acis = null;
        try {
            acis = new AssetFileDescriptor.AutoCloseInputStream(afdFile);
        } catch (IOException ioe_acis) {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: "
                    + "!acis = new AutoCloseInputStream");
            if (afdFile != null) {
                try {
                    afdFile.close();
                } catch (IOException ioeAFD) {
                    // do nothing
                }
            }
            return;
        }
        try {
            // The length comes from the descriptor, because a raw resource can sit inside the
            // package at an offset. A length below 1 is treated as a failure.
            long lLength = afdFile.getLength();
            if (lLength < 1) {
                Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: "
                        + "!acis.length");
                try {
                    afdFile.close();
                } catch (IOException ioeAFD) {
                    // do nothing
                }
                return;
            }
            byte[] bytTemp = new byte[(int) lLength];
            // The whole resource must arrive in a single read call; a shorter count abandons the
            // load rather than decoding part of an image.
            if (acis.read(bytTemp) != lLength) {
                Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: "
                        + "!acis.read");
                try {
                    afdFile.close();
                } catch (IOException ioeAFD) {
                    // do nothing
                }
                return;
            }
            // decodeByteArray returns null for data it cannot decode, and the view then stays
            // blank.
            splashBitmap = BitmapFactory.decodeByteArray(bytTemp, 0,
                    bytTemp.length);
            if (splashBitmap == null) {
                Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: "
                        + "!m_bmpSplashScreen");
            }
        } catch (IOException ioe) {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: !ioe");
        }
        // After a decode attempt or a read exception, the stream is closed and then the
        // descriptor.
        try {
            acis.close();
        } catch (IOException ioeACIS) {
            Log.e("[J]TrakAx", CLASSNAME + " [FAIL] SplashView: "
                    + "!acis.close");
        }
        try {
            afdFile.close();
        } catch (IOException ioeAFD) {
            // do nothing
        }
    }

    /**
     * Clean up
     */
    public void cleanUp() {
        // Recycling frees the pixel memory now; setting the field to null keeps onDraw from using
        // the recycled bitmap.
        if (splashBitmap != null) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
    }

    /**
     * Handle Draw
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (splashBitmap != null) {
            Paint paint = new Paint();
            // A null source rectangle takes the whole bitmap and scales it to the canvas size
            // without keeping its aspect ratio; filtering smooths that scaling.
            Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            paint.setFilterBitmap(true);
            canvas.drawBitmap(splashBitmap, null, rect, paint);
        }
    }

    /**
     * Requests a redraw; onDraw runs on a later drawing pass.
     */
    public void repaint() {
        invalidate();
    }

}
