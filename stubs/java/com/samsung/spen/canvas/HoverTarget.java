/*
 * Stands in for the S Pen SDK's setting-view callback (the canvas side that HoverSettingManager
 * forwards to): the methods NullSettingViewListener implements.
 */
package com.samsung.spen.canvas;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;
import com.samsung.spensdk.listener.FillingListener;
import com.samsung.spensdk.listener.PenEraserListener;
import com.samsung.spensdk.listener.SettingViewChangeListener;
import com.samsung.spensdk.listener.TextListener;

import java.util.HashMap;

public interface HoverTarget {
    boolean onCloseSettingView();
    boolean onCreateSettingView(Context context, HashMap settingData, HashMap resourceMap);
    void onDispose();
    PenStrokeInfo onGetNextSettingViewStrokeInfo(boolean shouldChangePenType, boolean isForward, boolean shouldEnableHover);
    ViewGroup onGetSettingView();
    FillingInfo onGetSettingViewFillingInfo();
    int onGetSettingViewSizeOption(int type);
    PenStrokeInfo onGetSettingViewStrokeInfo();
    TextInfo onGetSettingViewTextInfo();
    void onHideIME();
    boolean onIsSettingViewVisible(int type);
    void onReadyToFileLoad();
    void onSetOnHoverListener(Object hoverListener, Object eventListener);
    void onSetOnHoverListener(Object hoverListener);
    void onSetOnSCanvasLayoutFillingSettingListener(FillingListener listener);
    void onSetOnSCanvasLayoutPenEraserSettingListener(PenEraserListener listener);
    void onSetOnSCanvasLayoutSettingViewListener(SettingViewChangeListener listener);
    void onSetOnSCanvasLayoutTextSettingListener(TextListener listener);
    void onSetOnTouchListener(Object listener);
    boolean onSetSettingView(ViewGroup settingView);
    boolean onSetSettingViewFillingInfo(FillingInfo info);
    boolean onSetSettingViewSizeOption(int type, int value);
    boolean onSetSettingViewStrokeInfo(PenStrokeInfo info);
    boolean onSetSettingViewTextInfo(TextInfo info);
    void onSetTextBoxDefaultSize(int width, int height);
    boolean onShowSettingView(int type, boolean show);
}
