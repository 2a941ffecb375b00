/*
 * Stands in for a missing setting-view target: every query returns false, null or 0 and every
 * setter does nothing. HoverSettingManager starts with one as its settingViewCallback, so until
 * setSettingViewCallback installs a real target its delegating calls report failure or return
 * null, and the wrapper and touch listeners it registers are dropped.
 */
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

final class NullSettingViewListener implements HoverTarget {
    final HoverSettingManager owner;

    NullSettingViewListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final boolean onCloseSettingView() {
        return false;
    }

    /**
     * Returning false makes attachSettingView skip onGetSettingView, so settingView stays null and
     * nothing is added to the parent view.
     */
    public final boolean onCreateSettingView(Context context, HashMap settingData, HashMap resourceMap) {
        return false;
    }

    public final void onDispose() {
    }

    /**
     * Callers such as getNextSettingViewStrokeInfo pass this null straight back, so their results
     * need null checks.
     */
    public final PenStrokeInfo onGetNextSettingViewStrokeInfo(boolean shouldChangePenType, boolean isForward, boolean shouldEnableHover) {
        return null;
    }

    public final ViewGroup onGetSettingView() {
        return null;
    }

    public final FillingInfo onGetSettingViewFillingInfo() {
        return null;
    }

    /**
     * For a valid type the manager returns this 0, while an invalid type yields -1 before reaching
     * here.
     */
    public final int onGetSettingViewSizeOption(int type) {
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

    public final boolean onIsSettingViewVisible(int type) {
        return false;
    }

    public final void onReadyToFileLoad() {
    }

    public final void onSetOnHoverListener(Object hoverListener, Object eventListener) {
    }

    public final void onSetOnHoverListener(Object hoverListener) {
    }

    public final void onSetOnSCanvasLayoutFillingSettingListener(FillingListener listener) {
    }

    public final void onSetOnSCanvasLayoutPenEraserSettingListener(PenEraserListener listener) {
    }

    public final void onSetOnSCanvasLayoutSettingViewListener(SettingViewChangeListener listener) {
    }

    public final void onSetOnSCanvasLayoutTextSettingListener(TextListener listener) {
    }

    /**
     * The HoverTouchListener from updateTouchListener is discarded here, so buttonListener
     * receives no events while this target is in use.
     */
    public final void onSetOnTouchListener(Object listener) {
    }

    /**
     * HoverSettingManager ignores this result in attachSettingView.
     */
    public final boolean onSetSettingView(ViewGroup settingView) {
        return false;
    }

    public final boolean onSetSettingViewFillingInfo(FillingInfo info) {
        return false;
    }

    public final boolean onSetSettingViewSizeOption(int type, int value) {
        return false;
    }

    public final boolean onSetSettingViewStrokeInfo(PenStrokeInfo info) {
        return false;
    }

    public final boolean onSetSettingViewTextInfo(TextInfo info) {
        return false;
    }

    public final void onSetTextBoxDefaultSize(int width, int height) {
    }

    public final boolean onShowSettingView(int type, boolean show) {
        return false;
    }
}
