/*
 * Stands in for the S Pen SDK's mapping between canvas and SDK values. Pen types, colors and text
 * styles are the same numbers on both sides; an alignment becomes its ordinal. A stroke becomes
 * an SObjectStroke, any other canvas object a plain SObject.
 */
package com.samsung.spen.canvas;

import android.text.Layout;

import com.samsung.samm.common.SObject;
import com.samsung.samm.common.SObjectStroke;
import com.samsung.sdraw.ObjectInfo;
import com.samsung.sdraw.StrokeInfo;

public final class PenTypeMapper {
    public static int convertColor(int color) {
        return color;
    }

    public static int toCanvasPenType(int penType) {
        return penType;
    }

    public static int toSdkPenType(int penType) {
        return penType;
    }

    public static int toSdkTextStyle(int style) {
        return style;
    }

    public static int toSdkAlignment(Layout.Alignment alignment) {
        return alignment.ordinal();
    }

    public static SObject createSObject(ObjectInfo info) {
        return info instanceof StrokeInfo ? new SObjectStroke() : new SObject();
    }

    // Succeeds when the SObject is of the kind createSObject makes for the info.
    public static boolean updateSObject(ObjectInfo info, SObject sObject) {
        return (info instanceof StrokeInfo) == (sObject instanceof SObjectStroke);
    }
}
