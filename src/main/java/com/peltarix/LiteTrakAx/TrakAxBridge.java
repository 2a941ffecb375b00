package com.peltarix.LiteTrakAx;

import android.util.Log;
import android.view.Surface;

/**
 * JNI entry points into native code. Static methods need no instance; the others are called on a
 * TrakAxBridge object.
 */
class TrakAxBridge {

    static {
        // A failed load is only logged, so the class still initializes. Any native method from a
        // library that did not load then throws UnsatisfiedLinkError when called.
        String libname = "TrakAxFFMPEG";
        try {
            System.loadLibrary(libname);
        } catch (UnsatisfiedLinkError ule) {
            Log.e("[J]TrakAx", " [FAIL] [TrakAxBridge] "
                    + "Load " + libname + ".so");
        }

        libname = "TrakAxBridge";
        try {
            System.loadLibrary(libname);
        } catch (UnsatisfiedLinkError ule) {
            Log.e("[J]TrakAx", " [FAIL] [TrakAxBridge] "
                    + "Load " + libname + ".so");
        }
    }

    /**
     * + A marker that there is a new GL decoded frame.
     */
    public static native void NativeFlagGlDecodedFrameAvailable();

    /**
     * + Send a Draw Frame request to Native code
     */
    public static native void NativeDrawFrame();

    /**
     * + Place TrakAx Native code in operation
     */
    public static native void NativeOnResume();

    /**
     * + Pause TrakAx Native code for suspension
     */
    public static native void NativeOnPause();

    /**
     * + Notify TrakAx Native code of a stop
     */
    public static native void NativeOnStop();

    /**
     * + Set the Surface
     */
    public static native void NativeSetSurface(Surface surface);

    /**
     * + Pass the changed Surface
     */
    public static native void NativeChangedSurface(Surface surface);

    /**
     * + Terminate TrakAx Native code
     */
    public static native void NativeTerminatingNormally();

    public static native void NativeCameraResult(String strPhotoPath);

    /**
     * + Queue up Share Result Back to Native
     */
    public static native void NativeShareResult(String sharePath);

    /**
     * + Queue up Text Result Back to Native
     */
    public static native void NativeTextResult(boolean bIsFGET, String sTextBoxText);

    /**
     * + Tell TrakAx Native we're cancelling the Dialog
     */
    public static native void NativeAndroidOsDialogCancel();

    /**
     * + Create a Touch Result Back to Native Handler
     */
    public native boolean InitTouchHandler(int iSrcView);

    /**
     * + Kill the Touch Result Back to Native Handler
     */
    public native void DeInitTouchHandler();

    /**
     * + Queue up Button Press to Native Code
     */
    public native void ButtonPress(int iButtonId, boolean fButtonIsDown);

    /**
     * + Queue up Double Click to be Processed by Native Code
     */
    public native void DoubleClickHandler(int iX, int iY);

    /**
     * + Queue up a Long Press to be processed by Native Code
     */
    public native void LongPressHandler(int iX, int iY);

    /**
     * + Queue up multi-touch
     */
    public native void UpdateTouchHandler(int iTouchPts, int iCurrentTouchPoints, int[] iPointerId, int[] iActionIndex,
                                          int[] iAction, float[] flPressure, int[] iPosX, int[] iPosY);

    /**
     * + Process the Back Button in Native Code
     */
    public native void BackButtonHandler();

    /**
     * + Allow Native Code to initialize
     */
    public native int TrakAxInit();

    /**
     * - Allow Native Code to terminate normally
     */
    public native int TrakAxDeinit();
}
