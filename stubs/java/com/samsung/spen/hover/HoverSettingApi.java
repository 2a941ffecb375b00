/*
 * Stands in for the S Pen SDK's setting-view/hover facade interface that HoverSettingManager
 * implements: the methods it overrides.
 */
package com.samsung.spen.hover;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.samsung.spen.canvas.HoverTarget;
import com.samsung.spen.engine.pen.PenSettingsInfo;
import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;
import com.samsung.spensdk.callback.HoverEventHandler;
import com.samsung.spensdk.callback.HoverIconSource;
import com.samsung.spensdk.listener.ButtonListener;
import com.samsung.spensdk.listener.FillingListener;
import com.samsung.spensdk.listener.PenEraserListener;
import com.samsung.spensdk.listener.SettingViewChangeListener;
import com.samsung.spensdk.listener.TextListener;

import java.util.HashMap;

public interface HoverSettingApi {
    PenStrokeInfo getNextSettingViewStrokeInfo(boolean shouldChangePenType, boolean isForward, boolean shouldEnableHover);
    void setPenStateListener(PenSettingsInfo listener);
    void setSettingViewCallback(HoverTarget listener);
    void setHoverPointerListener(HoverIconSource source);
    void setHoverIcon(HoverEventHandler handler);
    void setHoverPointer(HoverEventHandler handler, int toolType, int iconType, Drawable iconDrawable, HoverIconSource source);
    void setButtonListener(ButtonListener listener);
    void setFillingListener(FillingListener listener);
    void setPenEraserListener(PenEraserListener listener);
    void setTextListener(TextListener listener);
    void setSettingViewChangeListener(SettingViewChangeListener listener);
    void setHoverActive(boolean enable);
    void updateHoverPointer(boolean isPenDown, int iconType);
    boolean closeSettingView();
    boolean isSettingViewVisible(int type);
    boolean setSettingViewSizeOption(int type, int value);
    boolean showSettingView(int type, boolean show);
    boolean setHoverIconDrawable(Drawable drawable);
    boolean initialize(ViewGroup canvas, ViewGroup parentView, HashMap defaultPenSetting, HashMap resMap);
    boolean setSettingViewFillingInfo(FillingInfo info);
    boolean setSettingViewStrokeInfo(PenStrokeInfo info);
    boolean setSettingViewTextInfo(TextInfo info);
    int getSettingViewSizeOption(int type);
    PenStrokeInfo getSettingViewStrokeInfo();
    void setTextBoxDefaultSize(int width, int height);
    TextInfo getSettingViewTextInfo();
    void setHoverPointerType(int toolType);
    FillingInfo getSettingViewFillingInfo();
    boolean setHoverIconType(int iconType);
    void hideIME();
    void readyToFileLoad();
    void dispose();
}
