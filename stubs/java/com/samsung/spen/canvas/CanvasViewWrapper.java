/*
 * Stands in for the S Pen SDK's canvas view: a plain holder of the SDK listeners, the object list
 * and the switches that the canvas bridges read. The object list and the object, matrix and text
 * setting listeners start as the package's no-op ones; the object list and stroke checks start off.
 */
package com.samsung.spen.canvas;

import com.samsung.sdraw.CanvasPenSettings;
import com.samsung.sdraw.ColorChangeListener;
import com.samsung.sdraw.IntEventListener;
import com.samsung.sdraw.SettingViewShowListener;
import com.samsung.sdraw.SimpleEventListener;
import com.samsung.sdraw.TouchEventListener;
import com.samsung.spen.internal.objectlist.SObjectListManager;
import com.samsung.spensdk.listener.FillingChangeListener;
import com.samsung.spensdk.listener.MatrixChangeListener;
import com.samsung.spensdk.listener.PenSettingChangeListener;
import com.samsung.spensdk.listener.SObjectEventListener;
import com.samsung.spensdk.listener.SObjectSelectListener;
import com.samsung.spensdk.listener.StrokeListener;
import com.samsung.spensdk.listener.TextSettingChangeListener;

public class CanvasViewWrapper {
    ColorChangeListener colorChangeListener;
    SimpleEventListener simpleEventListener;
    IntEventListener intEventListener;
    MatrixChangeListener matrixChangeListener = new NoOpMatrixListener(this);
    SettingViewShowListener settingViewShowListener;
    PenSettingChangeListener penSettingChangeListener;
    TextSettingChangeListener textSettingChangeListener = new NoOpSettingListener(this);
    FillingChangeListener fillingChangeListener;
    TouchEventListener touchEventListener;
    SObjectEventListener sObjectEventListener = new NoOpObjectEventListener(this);
    SObjectSelectListener objectSelectListener;
    StrokeListener strokeListener;
    SObjectListManager objectListManager = new NoOpObjectListProvider(this);
    boolean objectListEnabled;
    boolean strokeCheckEnabled;
    CanvasPenSettings penSettingViewInfo;

    // The pen setting view's current values.
    CanvasPenSettings getPenSettingViewInfo() {
        return penSettingViewInfo;
    }

    // Hook run on each hover event over the canvas; the stand-in has nothing to do there.
    void onHover() {
    }
}
