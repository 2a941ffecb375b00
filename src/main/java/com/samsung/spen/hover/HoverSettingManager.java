/*
 * Routes a canvas's setting-view and hover-pointer requests to two collaborators. Setting-view
 * calls go to settingViewCallback, which starts as a NullSettingViewListener until
 * setSettingViewCallback replaces it; the methods taking a view type first reject types outside 1
 * to 4. Hover-pointer calls write fields of the HoverPointerManager built in the constructor and
 * then ask it to refresh its hover listener or icon, several of them only after platform and
 * device checks. The filling, pen-eraser, text and button setters register wrapper listeners on
 * the current callback, and the wrappers read this object's listener fields when events arrive.
 * initialize stores the views and maps and then runs attachSettingView.
 */
package com.samsung.spen.hover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.spen.platform.pointer.HoverPointerSupport;
import com.samsung.spen.device.input.view.HoverViewHelper;
import com.samsung.spen.engine.pen.PenSettingsInfo;
import com.samsung.spen.canvas.HoverTarget;
import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;
import com.samsung.spensdk.listener.ButtonListener;
import com.samsung.spensdk.listener.FillingListener;
import com.samsung.spensdk.callback.HoverEventHandler;
import com.samsung.spensdk.callback.HoverIconSource;
import com.samsung.spensdk.listener.PenEraserListener;
import com.samsung.spensdk.listener.SettingViewChangeListener;
import com.samsung.spensdk.listener.TextListener;

import java.util.HashMap;

public class HoverSettingManager implements HoverSettingApi {
    /**
     * Container that attachSettingView adds settingView to; while it is null, no view is created
     * or added.
     */
    private ViewGroup parentView = null;
    /**
     * Passed to onCreateSettingView; initialize replaces it, possibly with null.
     */
    private HashMap settingData = new HashMap();
    /**
     * Passed to onCreateSettingView and read for the renderer's resource path; initialize may set
     * it to null, which skips that lookup.
     */
    private HashMap resourceMap = new HashMap();
    private Context context;
    /**
     * Chooses the value attachSettingView sends as the size option for setting view type 2: 0 when
     * true, 1 when false.
     */
    private boolean normalMode = true;

    /**
     * These listener fields stay package-private because the wrapper listeners read them when
     * events arrive, not when they are registered.
     */
    ButtonListener buttonListener = null;
    HoverPointerManager hoverManager = null;
    private ViewGroup settingView = null;
    PenEraserListener penEraserListener = null;
    TextListener textListener = null;
    FillingListener fillingListener = null;
    HoverViewHelper viewHelper = null;
    /**
     * Starts as a NullSettingViewListener, whose methods return false, null or 0, so every
     * delegating call has a target before setSettingViewCallback runs.
     */
    private HoverTarget settingViewCallback = new NullSettingViewListener(this);
    /**
     * Starts as a NullPenStateListener and is handed, with settingViewCallback, to
     * hoverManager.initialize.
     */
    private PenSettingsInfo penStateListener = new NullPenStateListener(this);

    /**
     * Only sets fields and builds hoverManager; no setting view exists until initialize or
     * attachSettingView runs.
     */
    public HoverSettingManager(Context context, boolean normalMode) {
        this.context = context;
        this.normalMode = normalMode;
        this.hoverManager = new HoverPointerManager(this.context);
    }

    /**
     * Accepts exactly the types 1 to 4; for example, 0 or 5 makes the four type-taking methods
     * return false, or -1 for getSettingViewSizeOption, without calling the callback.
     */
    public static boolean isValidSettingViewType(int viewType) {
        return viewType == 1 ||
                viewType == 2 ||
                viewType == 3 ||
                viewType == 4;
    }

    @Override
    public PenStrokeInfo getNextSettingViewStrokeInfo(boolean shouldChangePenType, boolean isForward, boolean shouldEnableHover) {
        return settingViewCallback.onGetNextSettingViewStrokeInfo(shouldChangePenType, isForward, shouldEnableHover);
    }

    /**
     * hoverManager.initialize receives the new pen state listener with the current callback;
     * setSettingViewCallback does the same from the other side, so either order leaves
     * hoverManager with the latest pair.
     */
    @Override
    public void setPenStateListener(PenSettingsInfo listener) {
        this.penStateListener = listener;
        if (this.hoverManager != null) {
            this.hoverManager.initialize(this,
                    this.penStateListener,
                    settingViewCallback);
        }
    }

    /**
     * Only hoverManager is re-initialized here; the filling, pen-eraser, text, setting-view and
     * touch listeners registered on the previous callback are not handed to the new one, so their
     * setters must be called again.
     */
    @Override
    public void setSettingViewCallback(HoverTarget listener) {
        settingViewCallback = listener;

        if (this.hoverManager != null) {
            this.hoverManager.initialize(this,
                    this.penStateListener,
                    this.settingViewCallback);
        }
    }

    /**
     * Sets defaultIconId to -1 and drops fillingDrawable before installing the source.
     * updateHoverListener() runs before updateIcon(false). Unsupported platforms only get a log line.
     */
    @Override
    public void setHoverPointerListener(HoverIconSource source) {
        if (null != hoverManager) {
            if (!HoverPointerSupport.isIcsOrLater()) {
                Log.e("HoverPointerManager", "S Pen Hover Listener cannot be supported under android ICS");
            } else if (!HoverPointerSupport.isHoverIconSupported(hoverManager.context)) {
                Log.e("HoverPointerManager", "S Pen Hover Icon is not supported in this device");
            } else {
                hoverManager.defaultIconId = -1;
                hoverManager.fillingDrawable = null;
                hoverManager.iconSource = source;
                hoverManager.updateHoverListener();
                hoverManager.updateIcon(false);
            }
        }
    }

    /**
     * Only the ICS check applies here, not the device icon check, and updateHoverListener runs
     * without an icon update.
     */
    @Override
    public void setHoverIcon(HoverEventHandler handler) {
        if (null != hoverManager) {
            if (!HoverPointerSupport.isIcsOrLater()) {
                Log.e("HoverPointerManager", "S Pen Hover Listener cannot be supported under android ICS");
            } else {
                hoverManager.hoverHandler = handler;
                hoverManager.updateHoverListener();
            }
        }
    }

    /**
     * No platform checks run, and all five fields are overwritten together, so null arguments set
     * the handler, source and drawable to null; only updateHoverListener follows, not updateIcon.
     */
    @Override
    public void setHoverPointer(final HoverEventHandler handler,
                                int toolType,
                                int iconType,
                                Drawable iconDrawable,
                                final HoverIconSource source) {
        if (null != hoverManager) {
            hoverManager.hoverHandler = handler;
            hoverManager.iconSource = source;
            hoverManager.defaultIconId = iconType;
            hoverManager.fillingDrawable = iconDrawable;
            hoverManager.toolType = toolType;
            hoverManager.updateHoverListener();
        }
    }

    /**
     * updateTouchListener installs a new HoverTouchListener, so the pressed-button state starts
     * over at false on each call.
     */
    @Override
    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
        updateTouchListener();
    }

    /**
     * Each non-null call hands the callback a new FillingSettingListener, which reads
     * fillingListener at event time and refreshes the filling icon; null is handed on as null.
     */
    @Override
    public void setFillingListener(FillingListener listener) {
        this.fillingListener = listener;
        if (this.fillingListener != null) {
            this.settingViewCallback.onSetOnSCanvasLayoutFillingSettingListener(new FillingSettingListener(this));
        } else {
            this.settingViewCallback.onSetOnSCanvasLayoutFillingSettingListener(listener);
        }
    }

    /**
     * Same pattern as setFillingListener, with PenEraserSettingListener as the wrapper.
     */
    @Override
    public void setPenEraserListener(PenEraserListener listener) {
        this.penEraserListener = listener;
        if (this.penEraserListener != null) {
            this.settingViewCallback.onSetOnSCanvasLayoutPenEraserSettingListener(new PenEraserSettingListener(this));
        } else {
            this.settingViewCallback.onSetOnSCanvasLayoutPenEraserSettingListener(null);
        }
    }

    @Override
    public void setTextListener(TextListener listener) {
        this.textListener = listener;
        if (this.textListener != null) {
            this.settingViewCallback.onSetOnSCanvasLayoutTextSettingListener(new TextSettingListener(this));
        } else {
            this.settingViewCallback.onSetOnSCanvasLayoutTextSettingListener(listener);
        }
    }

    /**
     * This listener goes to the callback unwrapped, so no icon refresh is tied to it.
     */
    @Override
    public void setSettingViewChangeListener(SettingViewChangeListener listener) {
        this.settingViewCallback.onSetOnSCanvasLayoutSettingViewListener(listener);
    }

    /**
     * The flag goes straight to updateIcon, unlike the setters here that pass false.
     */
    @Override
    public void setHoverActive(boolean enable) {
        if (null != hoverManager) {
            hoverManager.updateIcon(enable);
        }
    }

    /**
     * Only tool types 2 and 3 rebuild the icon, and 3 selects the canvas-pointer form. With an
     * iconSource set, the icon built here is not used and the source's icon is taken. The visible
     * pointer is refreshed only while the pen is down.
     */
    @Override
    public void updateHoverPointer(boolean isPenDown, int color) {
        if (null != hoverManager) {
            if (hoverManager.toolType == 2 || hoverManager.toolType == 3) {
                boolean useCanvasPointer;
                if (hoverManager.toolType == 3) {
                    useCanvasPointer = true;
                } else {
                    useCanvasPointer = false;
                }
                if (hoverManager.iconSource != null) {
                    hoverManager.getColoredDrawable(color, useCanvasPointer);
                    hoverManager.hoverDrawable = hoverManager.iconSource.getIcon();
                } else {
                    hoverManager.hoverDrawable = hoverManager.getColoredDrawable(color, useCanvasPointer);
                }
                if (isPenDown) {
                    hoverManager.applyIcon();
                }
            }
        }
    }

    @Override
    public boolean closeSettingView() {
        return settingViewCallback.onCloseSettingView();
    }

    @Override
    public boolean isSettingViewVisible(int type) {
        if (!isValidSettingViewType(type)) {
            return false;
        }
        return settingViewCallback.onIsSettingViewVisible(type);
    }

    @Override
    public boolean setSettingViewSizeOption(int type, int value) {
        if (!isValidSettingViewType(type)) {
            return false;
        }
        return this.settingViewCallback.onSetSettingViewSizeOption(type, value);
    }

    @Override
    public boolean showSettingView(int type, boolean show) {
        if (!isValidSettingViewType(type)) {
            return false;
        }
        return settingViewCallback.onShowSettingView(type, show);
    }

    /**
     * Returns true only when the drawable was set as fillingDrawable. defaultIconId is set to -1
     * alongside it and updateHoverListener() runs; setHoverIconType clears the drawable in turn.
     */
    @Override
    public boolean setHoverIconDrawable(Drawable drawable) {
        boolean result = false;
        if (null != hoverManager) {
            if (!HoverPointerSupport.isIcsOrLater()) {
                Log.e("HoverPointerManager", "S Pen Hover Event is not supported under android ICS");
            } else if (!HoverPointerSupport.isHoverIconSupported(hoverManager.context)) {
                Log.e("HoverPointerManager", "S Pen Hover Icon is not supported in this device");
            } else {
                hoverManager.defaultIconId = -1;
                hoverManager.fillingDrawable = drawable;
                hoverManager.updateHoverListener();
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks direct children only, comparing with equals and stopping at the first match; a view
     * nested one level deeper is not found, and a parent with no children gives false.
     */
    boolean containsView(ViewGroup parent, View view) {
        boolean result = false;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (null != child) {
                if (child.equals(view)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * canvas becomes parentView, the container that settingView is attached to. The result is
     * always true.
     */
    @Override
    public boolean initialize(ViewGroup canvas, ViewGroup settingView, HashMap defaultPenSetting, HashMap resMap) {
        // A null settingView here lets attachSettingView ask the callback to create one.
        this.settingData = defaultPenSetting;
        this.resourceMap = resMap;
        this.parentView = canvas;
        this.settingView = settingView;
        return attachSettingView();
    }

    /**
     * The info setters return the callback's result unchecked, which is false with the default
     * callback.
     */
    @Override
    public boolean setSettingViewFillingInfo(FillingInfo info) {
        return settingViewCallback.onSetSettingViewFillingInfo(info);
    }

    @Override
    public boolean setSettingViewStrokeInfo(PenStrokeInfo info) {
        return settingViewCallback.onSetSettingViewStrokeInfo(info);
    }

    @Override
    public boolean setSettingViewTextInfo(TextInfo info) {
        return settingViewCallback.onSetSettingViewTextInfo(info);
    }

    /**
     * Returns -1 for an invalid type, which stays distinct from the 0 the default callback gives
     * for valid types.
     */
    @Override
    public int getSettingViewSizeOption(int type) {
        if (!isValidSettingViewType(type)) {
            return -1;
        }
        return settingViewCallback.onGetSettingViewSizeOption(type);
    }

    @Override
    public PenStrokeInfo getSettingViewStrokeInfo() {
        return settingViewCallback.onGetSettingViewStrokeInfo();
    }

    @Override
    public void setTextBoxDefaultSize(int width, int height) {
        settingViewCallback.onSetTextBoxDefaultSize(width, height);
    }

    @Override
    public TextInfo getSettingViewTextInfo() {
        return settingViewCallback.onGetSettingViewTextInfo();
    }

    /**
     * updateIcon(false) runs for every tool type, but updateHoverListener is skipped for tool type
     * 0; for example, setting 2 runs both.
     */
    @Override
    public void setHoverPointerType(int toolType) {
        if (null != hoverManager) {
            if (!HoverPointerSupport.isIcsOrLater()) {
                Log.e("HoverPointerManager", "S Pen Hover Event is not supported under android ICS");
            } else if (!HoverPointerSupport.isHoverIconSupported(hoverManager.context)) {
                Log.e("HoverPointerManager", "S Pen Hover Icon is not supported in this device");
            } else {
                hoverManager.toolType = toolType;
                hoverManager.updateIcon(false);
                if (hoverManager.toolType != 0) {
                    hoverManager.updateHoverListener();
                }
            }
        }
    }

    @Override
    public FillingInfo getSettingViewFillingInfo() {
        return settingViewCallback.onGetSettingViewFillingInfo();
    }

    /**
     * Accepts icon types 1 to 9: 0 or 10 logs an error and returns false, leaving defaultIconId
     * and fillingDrawable unchanged.
     */
    @Override
    public boolean setHoverIconType(int iconType) {
        boolean result = false;
        if (null != hoverManager) {
            if (!HoverPointerSupport.isIcsOrLater()) {
                Log.e("HoverPointerManager", "S Pen Hover Event is not supported under android ICS");
            } else if (!HoverPointerSupport.isHoverIconSupported(hoverManager.context)) {
                Log.e("HoverPointerManager", "S Pen Hover Icon is not supported in this device");
            } else if (iconType > 0 && iconType <= 9) {
                hoverManager.defaultIconId = iconType;
                hoverManager.fillingDrawable = null;
                hoverManager.updateHoverListener();
                result = true;
            } else {
                Log.e("HoverPointerManager", "S Pen Hover Icon is invalid : " + iconType);
            }
        }
        return result;
    }

    @Override
    public void hideIME() {
        settingViewCallback.onHideIME();
    }

    @Override
    public void readyToFileLoad() {
        settingViewCallback.onReadyToFileLoad();
    }

    /**
     * The callback is disposed first, then the icon renderer, only if hoverManager has one.
     */
    @Override
    public void dispose() {
        this.settingViewCallback.onDispose();

        if (hoverManager.iconRenderer != null) {
            hoverManager.iconRenderer.disposeIfDrawn();
        }
    }

    /**
     * Runs in a fixed order: hoverManager gets the current listeners, the renderer gets the
     * resource path, the setting view is created or handed to the callback, its size option is
     * set, and it is added to parentView once. The result is true whatever happens.
     */
    public boolean attachSettingView() {
        if (this.hoverManager != null) {
            this.hoverManager.initialize(this,
                    this.penStateListener,
                    this.settingViewCallback);
        }
        if (resourceMap != null) {
            // A non-String value under that key throws ClassCastException from the cast; a missing
            // key passes null.
            HoverPointerRenderer.setResourcePath((String) resourceMap.get("R.string.sdk_resource_path"));
        }
        if (parentView != null) {
            // The created view is fetched only when onCreateSettingView reports success; otherwise
            // settingView stays null.
            if (settingView == null) {
                if (settingViewCallback.onCreateSettingView(context, settingData, resourceMap)) {
                    settingView = settingViewCallback.onGetSettingView();
                }
            } else {
                settingViewCallback.onSetSettingView(settingView);
            }
            // Goes through setSettingViewSizeOption, whose type check passes since 2 is valid.
            if (normalMode) {
                this.setSettingViewSizeOption(2, 0);
            } else {
                this.setSettingViewSizeOption(2, 1);
            }
            // Repeated attach calls must not add the same child twice, since Android rejects a
            // child that already has a parent. Without a setting view nothing is added.
            if (settingView != null && !containsView(parentView, settingView)) {
                parentView.addView(settingView);
            }
        }
        // This runs even when parentView is null; with a supplied settingView and a parentView,
        // onSetSettingView is called twice.
        if (settingView != null) {
            this.settingViewCallback.onSetSettingView(settingView);
        }
        return true;
    }

    /**
     * A null buttonListener hands the callback null in place of a HoverTouchListener.
     */
    void updateTouchListener() {
        if (buttonListener != null) {
            settingViewCallback.onSetOnTouchListener(new HoverTouchListener(this));
        } else {
            settingViewCallback.onSetOnTouchListener(null);
        }
    }
}
