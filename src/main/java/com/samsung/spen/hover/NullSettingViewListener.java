package com.samsung.spen.hover;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.spen.canvas.HoverTarget;
import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;
import com.samsung.spensdk.listener.FillingListener;
import com.samsung.spensdk.listener.PenEraserListener;
import com.samsung.spensdk.listener.SettingViewChangeListener;
import com.samsung.spensdk.listener.TextListener;

import java.util.HashMap;

/**
 * No-op HoverTarget used until a real callback is set. Boolean calls return false, getters return
 * null, and void calls do nothing. The size option getter returns 0, so a valid type reads 0 here
 * while an invalid type gets -1 from the manager.
 */
final class NullSettingViewListener implements HoverTarget {
    final HoverSettingManager owner;

    NullSettingViewListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final boolean onCloseSettingView() {
        return false;
    }

    /**
     * Returning false means attachSettingView never reads the null view from onGetSettingView.
     */
    public final boolean onCreateSettingView(Context context, HashMap hashMap, HashMap hashMap2) {
        return false;
    }

    public final void onDispose() {
    }

    public final PenStrokeInfo onGetNextSettingViewStrokeInfo(boolean z, boolean z2, boolean z3) {
        return null;
    }

    public final ViewGroup onGetSettingView() {
        return null;
    }

    public final FillingInfo onGetSettingViewFillingInfo() {
        return null;
    }

    public final int onGetSettingViewSizeOption(int i) {
        return 0;
    }

    public final PenStrokeInfo onGetSettingViewStrokeInfo() {
        return null;
    }

    public final TextInfo onGetSettingViewTextInfo() {
        return null;
    }

    public final void onHideIME() {
    }

    public final boolean onIsSettingViewVisible(int i) {
        return false;
    }

    public final void onReadyToFileLoad() {
    }

    public final void onSetOnHoverListener(Object obj, Object obj2) {
    }

    public final void onSetOnHoverListener(Object obj) {
    }

    public final void onSetOnSCanvasLayoutFillingSettingListener(FillingListener fillingListener) {
    }

    public final void onSetOnSCanvasLayoutPenEraserSettingListener(PenEraserListener penEraserListener) {
    }

    public final void onSetOnSCanvasLayoutSettingViewListener(SettingViewChangeListener settingViewChangeListener) {
    }

    public final void onSetOnSCanvasLayoutTextSettingListener(TextListener textListener) {
    }

    public final void onSetOnTouchListener(Object obj) {
    }

    public final boolean onSetSettingView(ViewGroup viewGroup) {
        return false;
    }

    public final boolean onSetSettingViewFillingInfo(FillingInfo fillingInfo) {
        return false;
    }

    public final boolean onSetSettingViewSizeOption(int i, int i2) {
        return false;
    }

    public final boolean onSetSettingViewStrokeInfo(PenStrokeInfo penStrokeInfo) {
        return false;
    }

    public final boolean onSetSettingViewTextInfo(TextInfo textInfo) {
        return false;
    }

    public final void onSetTextBoxDefaultSize(int i, int i2) {
    }

    public final boolean onShowSettingView(int i, boolean z) {
        return false;
    }
}
