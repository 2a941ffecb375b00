/*
 * Chooses and installs the hover pointer icon for the current tool type and canvas mode. The
 * update methods build a drawable, either from the renderer or from an application-supplied
 * HoverIconSource, and store it in hoverDrawable. applyIcon then registers a drawable with the
 * platform through reflection, or sets a numeric system icon type when no drawable exists.
 * updateHoverListener installs or clears HoverListener and HoverEventListener on the HoverTarget,
 * depending on whether anything would use them. Until initialize supplies penSettings,
 * infoProvider and hoverTarget, updateIcon returns at once and updateHoverListener installs
 * nothing.
 */
package com.samsung.spen.hover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.spen.canvas.HoverTarget;
import com.samsung.spen.engine.pen.PenSettingsInfo;
import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;
import com.samsung.spen.platform.pointer.HoverPointerSupport;
import com.samsung.spen.platform.pointer.reflect.HoverSpenReflector;
import com.samsung.spensdk.callback.HoverEventHandler;
import com.samsung.spensdk.callback.HoverIconSource;

import java.lang.reflect.InvocationTargetException;

public final class HoverPointerManager {
    /**
     * Id returned by the last setCustomHoveringIcon call. It is -1 before any call or after a
     * failed one, and it is passed back to removeCustomHoveringIcon on hover exit.
     */
    int currentIconId;
    /**
     * Defaults to 0. Type 1 uses fillingDrawable or defaultIconId. Types 2 and 3 use hoverDrawable
     * or fallbackIconId, and type 3 requests canvas-pointer renderings. applyIcon does nothing for
     * any other value.
     */
    int toolType;
    /**
     * When set, each update method stores this source's icon in place of the renderer's drawable.
     */
    HoverIconSource iconSource;
    /**
     * Custom icon for tool type 1. After construction this class only reads it.
     */
    Drawable fillingDrawable;
    /**
     * Drawable for tool types 2 and 3. Null makes applyIcon fall back to fallbackIconId.
     */
    Drawable hoverDrawable;
    HoverPointerRenderer iconRenderer;
    HoverEventHandler hoverHandler;
    Context context;
    private HoverSettingApi infoProvider;
    private PenSettingsInfo penSettings;
    private HoverTarget hoverTarget;
    /**
     * System icon type applied for tool type 1 when fillingDrawable is null; -1 means none.
     */
    int defaultIconId;
    /**
     * System icon type for tool types 2 and 3 when hoverDrawable is null; -1 means none.
     * updateIcon sets it to 5 when the pen settings use the system hover icon.
     */
    private int fallbackIconId;

    public HoverPointerManager(Context context) {
        this.context = null;
        this.infoProvider = null;
        this.penSettings = null;
        this.hoverTarget = null;
        this.hoverHandler = null;
        this.iconSource = null;
        this.iconRenderer = null;
        this.currentIconId = -1;
        this.defaultIconId = -1;
        this.fallbackIconId = -1;
        this.fillingDrawable = null;
        this.hoverDrawable = null;
        this.toolType = 0;
        this.context = context;
        // The renderer is created eagerly from the context, so the drawable helpers below return
        // null only if this field is later cleared.
        this.iconRenderer = new HoverPointerRenderer(this.context);
    }

    // Registers the drawable as the platform's custom hover icon via reflection and returns its id.
    private int setCustomHoveringIcon(Drawable drawable) {
        // Stays -1 when hover is disabled, when the drawable is null, or when any caught
        // reflective step throws. On those paths applyIcon stores -1 in currentIconId.
        int iconId = -1;
        if(HoverPointerSupport.isHoverEnabled(this.context) && (drawable != null)) {
            try {
                HoverSpenReflector reflector = HoverSpenReflector.getInstance();
                reflector.ensureLoaded();
                // The Method object is cached on the shared reflector instance, so the getMethod
                // lookup runs only while that field is null.
                if(reflector.setIconMethod == null) {
                    Class<?>[] paramTypes = {int.class, Drawable.class};
                    reflector.setIconMethod = reflector.hoverClass.getMethod("setHoveringSpenIcon", paramTypes);
                }
                // Invoked statically (null receiver) with 0 and the drawable. The returned Integer
                // becomes currentIconId.
                Object[] params = {0, drawable};
                iconId = (Integer) reflector.setIconMethod.invoke(null, params);
            }
            catch(IllegalArgumentException e) {
                Log.e("HoverPointerManager", "setCustomHoveringIcon() IllegalArgumentException");
                e.printStackTrace();
            }
            catch(Resources.NotFoundException e) {
                Log.e("HoverPointerManager", "setCustomHoveringIcon() NotFoundException");
                e.printStackTrace();
            }
            catch(ClassNotFoundException e) {
                Log.e("HoverPointerManager", "setCustomHoveringIcon() ClassNotFoundException");
                e.printStackTrace();
            }
            catch(NoSuchMethodException e) {
                Log.e("HoverPointerManager", "setCustomHoveringIcon() NoSuchMethodException");
                e.printStackTrace();
            }
            catch(IllegalAccessException e) {
                Log.e("HoverPointerManager", "setCustomHoveringIcon() IllegalAccessException");
                e.printStackTrace();
            }
            catch(InvocationTargetException e) {
                Log.e("HoverPointerManager", "setCustomHoveringIcon() InvocationTargetException");
                e.printStackTrace();
            }
        }

        return iconId;
    }

    /**
     * This helper and the other get*Drawable helpers return null when there is no renderer.
     * Otherwise they pass the canvas-pointer flag straight to the matching renderer builder.
     */
    private Drawable getFillingDrawable(FillingInfo fillingInfo, boolean useCanvasPointer) {
        Drawable drawable;
        if(this.iconRenderer == null) {
            drawable = null;
        }
        else {
            drawable = this.iconRenderer.createFillingDrawable(fillingInfo, useCanvasPointer);
        }

        return drawable;
    }

    private Drawable getPenDrawable(PenStrokeInfo penInfo, boolean useCanvasPointer) {
        Drawable drawable;
        if(this.iconRenderer == null) {
            drawable = null;
        }
        else {
            drawable = this.iconRenderer.createPenDrawable(penInfo, useCanvasPointer);
        }

        return drawable;
    }

    private Drawable getTextDrawable(TextInfo textInfo, boolean useCanvasPointer) {
        Drawable drawable;
        if(this.iconRenderer == null) {
            drawable = null;
        }
        else {
            drawable = this.iconRenderer.createTextDrawable(textInfo, useCanvasPointer);
        }

        return drawable;
    }

    /**
     * Applies a numeric system icon type through the reflector. It returns true only if hover is
     * enabled and the call throws none of the caught exceptions, and callers in this class ignore
     * the result.
     */
    private boolean setHoveringIcon(int iconType) {
        boolean applied = false;
        if(HoverPointerSupport.isHoverEnabled(this.context)) {
            try {
                HoverSpenReflector.getInstance().setIconType(iconType);
                applied = true;
            }
            catch(IllegalArgumentException e) {
                Log.e("HoverPointerManager", "setHoveringIcon() IllegalArgumentException");
                e.printStackTrace();
            }
            catch(Resources.NotFoundException e) {
                Log.e("HoverPointerManager", "setHoveringIcon() NotFoundException");
                e.printStackTrace();
            }
            catch(ClassNotFoundException e) {
                Log.e("HoverPointerManager", "setHoveringIcon() ClassNotFoundException");
                e.printStackTrace();
            }
            catch(NoSuchMethodException e) {
                Log.e("HoverPointerManager", "setHoveringIcon() NoSuchMethodException");
                e.printStackTrace();
            }
            catch(IllegalAccessException e) {
                Log.e("HoverPointerManager", "setHoveringIcon() IllegalAccessException");
                e.printStackTrace();
            }
            catch(InvocationTargetException e) {
                Log.e("HoverPointerManager", "setHoveringIcon() InvocationTargetException");
                e.printStackTrace();
            }
        }

        return applied;
    }

    private Drawable getPickerDrawable(boolean useCanvasPointer) {
        Drawable drawable;
        if(this.iconRenderer == null) {
            drawable = null;
        }
        else {
            drawable = this.iconRenderer.createPickerDrawable(useCanvasPointer);
        }

        return drawable;
    }

    private Drawable getCircleDrawable(boolean useCanvasPointer) {
        Drawable drawable;
        if(this.iconRenderer == null) {
            drawable = null;
        }
        else {
            drawable = this.iconRenderer.createCircleDrawable(useCanvasPointer);
        }

        return drawable;
    }

    final Drawable getColoredDrawable(int color, boolean useCanvasPointer) {
        Drawable drawable;
        if(this.iconRenderer == null) {
            drawable = null;
        }
        else {
            drawable = this.iconRenderer.createRecoloredDrawable(color, useCanvasPointer);
        }

        return drawable;
    }

    final void updateHoverListener() {
        // On devices without hover support this method leaves both the icon and the listeners
        // untouched.
        if(!HoverPointerSupport.isHoverSupported()) {
            return;
        }

        if(HoverPointerSupport.isHoverEnabled(this.context)) {
            // With hover enabled and no filling drawable, any custom icon is removed first. The
            // call passes -1 rather than currentIconId.
            if(this.fillingDrawable == null) {
                this.removeCustomHoveringIcon(-1);
            }
        }

        // Listeners are cleared only when nothing would use them: tool type 0, no usable
        // tool-type-1 icon, no handler and no icon source. Example: tool type 0 with a handler set
        // still gets listeners installed.
        if((this.toolType == 0) && ((this.defaultIconId == -1) || (this.fillingDrawable == null)) && (this.hoverHandler == null) && (this.iconSource == null)) {
            if(this.hoverTarget != null) {
                this.hoverTarget.onSetOnHoverListener(null);
            }

            return;
        }

        // New listener instances are made on each call, so HoverListener's remembered button state
        // starts again at 0.
        HoverListener hoverListener = new HoverListener(this);
        HoverEventListener eventListener = new HoverEventListener(this);
        if(this.hoverTarget != null) {
            this.hoverTarget.onSetOnHoverListener(hoverListener, eventListener);
        }
    }

    /**
     * Stores the collaborators that updateIcon and updateHoverListener read. Passing null for any
     * of them disables the parts that depend on it.
     */
    public final void initialize(HoverSettingApi infoProvider, PenSettingsInfo penSettings, HoverTarget hoverTarget) {
        this.infoProvider = infoProvider;
        this.penSettings = penSettings;
        this.hoverTarget = hoverTarget;
    }

    /**
     * Chooses the icon in priority order: system hover icon, then colour picker mode, then canvas
     * mode. With apply false it only prepares hoverDrawable, and with apply true it also installs
     * it. Tool types other than 2 and 3 return without change.
     */
    final void updateIcon(boolean apply) {
        if(this.penSettings == null) {
            return;
        }

        if(this.penSettings.usesSystemHoverIcon()) {
            if((this.toolType != 2) && (this.toolType != 3)) {
                return;
            }

            // Clearing the drawable sends applyIcon down its fallback path, which applies system
            // icon type 5.
            this.hoverDrawable = null;
            this.fallbackIconId = 5;
            if(apply) {
                this.applyIcon();
            }

            return;
        }

        if(this.penSettings.isColorPickerMode()) {
            if((this.toolType != 2) && (this.toolType != 3)) {
                return;
            }

            // Tool type 3 requests a canvas-pointer rendering, and createPickerDrawable returns
            // null for that request.
            boolean useCanvasPointer = this.toolType == 3;
            if(this.iconSource != null) {
                this.getPickerDrawable(useCanvasPointer);
                this.hoverDrawable = this.iconSource.getColorPickerIcon();
            }
            else {
                this.hoverDrawable = this.getPickerDrawable(useCanvasPointer);
            }

            if(apply) {
                this.applyIcon();
            }

            return;
        }

        // Modes 10 and 11 draw a pen preview from the settings view's stroke info. Modes 12 and 14
        // hand off to the text and filling updaters. Every other mode uses a plain outline circle.
        switch(this.penSettings.getCanvasMode()) {
            case 10:
            case 11: {
                if((this.toolType != 2) && (this.toolType != 3)) {
                    return;
                }

                boolean useCanvasPointer = this.toolType == 3;
                // Without an info provider nothing changes, and hoverDrawable keeps its previous
                // value.
                if(this.infoProvider != null) {
                    PenStrokeInfo penInfo = this.infoProvider.getSettingViewStrokeInfo();
                    if(this.iconSource != null) {
                        this.getPenDrawable(penInfo, useCanvasPointer);
                        this.hoverDrawable = this.iconSource.getPenIcon();
                    }
                    else {
                        this.hoverDrawable = this.getPenDrawable(penInfo, useCanvasPointer);
                    }

                    if(apply) {
                        this.applyIcon();
                    }

                    return;
                }

                return;
            }
            case 12: {
                this.updateTextIcon(apply);
                return;
            }
            case 14: {
                this.updateFillingIcon(apply);
                return;
            }
            default: {
                if((this.toolType != 2) && (this.toolType != 3)) {
                    return;
                }

                boolean useCanvasPointer = this.toolType == 3;
                if(this.iconSource != null) {
                    this.getCircleDrawable(useCanvasPointer);
                    this.hoverDrawable = this.iconSource.getDefaultToolIcon();
                }
                else {
                    this.hoverDrawable = this.getCircleDrawable(useCanvasPointer);
                }

                if(apply) {
                    this.applyIcon();
                }

                return;
            }
        }
    }

    // Restores the default hover icon and unregisters the custom icon via reflection.
    final boolean removeCustomHoveringIcon(int iconId) {
        boolean removed = false;
        // With hover disabled this returns false without calling the platform.
        if(HoverPointerSupport.isHoverEnabled(this.context)) {
            try {
                // The icon type is reset to 1 before the custom icon is removed. If that call
                // throws, the removal is skipped and false is returned.
                HoverSpenReflector.getInstance().setIconType(1);
                HoverSpenReflector reflector = HoverSpenReflector.getInstance();
                reflector.ensureLoaded();
                if(reflector.removeIconMethod == null) {
                    Class<?>[] paramTypes = {int.class};
                    reflector.removeIconMethod = reflector.hoverClass.getMethod("removeHoveringSpenCustomIcon", paramTypes);
                }
                // The id is passed unchanged, including the -1 that updateHoverListener uses.
                Object[] params = {iconId};
                reflector.removeIconMethod.invoke(null, params);
                removed = true;
            }
            catch(IllegalArgumentException e) {
                Log.e("HoverPointerManager", "removeCustomHoveringIcon() IllegalArgumentException");
                e.printStackTrace();
            }
            catch(ClassNotFoundException e) {
                Log.e("HoverPointerManager", "removeCustomHoveringIcon() ClassNotFoundException");
                e.printStackTrace();
            }
            catch(NoSuchMethodException e) {
                Log.e("HoverPointerManager", "removeCustomHoveringIcon() NoSuchMethodException");
                e.printStackTrace();
            }
            catch(IllegalAccessException e) {
                Log.e("HoverPointerManager", "removeCustomHoveringIcon() IllegalAccessException");
                e.printStackTrace();
            }
            catch(InvocationTargetException e) {
                Log.e("HoverPointerManager", "removeCustomHoveringIcon() InvocationTargetException");
                e.printStackTrace();
            }
        }

        return removed;
    }

    /**
     * A drawable is registered and its returned id is stored in currentIconId. Without one, a
     * system icon id other than -1 is applied, and currentIconId keeps its old value. Example:
     * tool type 2, hoverDrawable null, fallbackIconId 5 calls setHoveringIcon(5), while
     * fallbackIconId -1 does nothing.
     */
    final void applyIcon() {
        if(this.toolType == 1) {
            if(this.fillingDrawable != null) {
                this.currentIconId = this.setCustomHoveringIcon(this.fillingDrawable);
            }
            else if(this.defaultIconId != -1) {
                this.setHoveringIcon(this.defaultIconId);
            }
        }
        else {
            if((this.toolType != 2) && (this.toolType != 3)) {
                return;
            }

            if(this.hoverDrawable != null) {
                this.currentIconId = this.setCustomHoveringIcon(this.hoverDrawable);
            }
            else {
                if(this.fallbackIconId == -1) {
                    return;
                }

                this.setHoveringIcon(this.fallbackIconId);
            }
        }
    }

    /**
     * HoverListener's icon work for HoverEventListener: hover enter (action 9) applies the icon,
     * hover exit (action 10) removes the custom icon set for the tool type, and releasing button 2
     * applies it again. Returns the event's button state, which the caller passes back in. The
     * flag is not read; the only caller passes false.
     */
    final int hoverEvent(MotionEvent event, int previousButtonState, boolean flag) {
        // A null event returns the caller's state unchanged, so its next comparison uses the same
        // previous value.
        if(event == null) {
            return previousButtonState;
        }

        if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            this.applyIcon();
        }
        else if((event.getAction() == MotionEvent.ACTION_HOVER_EXIT) && (((this.toolType == 1) && ((this.fillingDrawable != null) || (this.defaultIconId != -1))) || (((this.toolType == 2) || (this.toolType == 3)) && (this.hoverDrawable != null)))) {
            this.removeCustomHoveringIcon(this.currentIconId);
        }

        int buttonState = event.getButtonState();
        // Only the release of the secondary button acts here; a press from 0 to 2 changes nothing.
        if((previousButtonState == MotionEvent.BUTTON_SECONDARY) && (buttonState == 0)) {
            this.applyIcon();
        }

        return buttonState;
    }

    /**
     * Builds the text icon for tool types 2 and 3 from the settings view's text info. Without an
     * info provider nothing changes. Tool type 3 gets null from the renderer, because
     * createTextDrawable returns null for canvas-pointer requests.
     */
    final void updateTextIcon(boolean apply) {
        if((this.toolType != 2) && (this.toolType != 3)) {
            return;
        }

        boolean useCanvasPointer = this.toolType == 3;
        if(this.infoProvider != null) {
            TextInfo textInfo = this.infoProvider.getSettingViewTextInfo();
            if(this.iconSource != null) {
                this.getTextDrawable(textInfo, useCanvasPointer);
                this.hoverDrawable = this.iconSource.getTextIcon();
            }
            else {
                this.hoverDrawable = this.getTextDrawable(textInfo, useCanvasPointer);
            }

            if(apply) {
                this.applyIcon();
            }
        }
    }

    /**
     * The result goes to hoverDrawable, not fillingDrawable, so it is installed through the tool
     * type 2 and 3 path of applyIcon. Tool type 3 gets null from the renderer.
     */
    final void updateFillingIcon(boolean apply) {
        if((this.toolType != 2) && (this.toolType != 3)) {
            return;
        }

        boolean useCanvasPointer = this.toolType == 3;
        if(this.infoProvider != null) {
            FillingInfo fillingInfo = this.infoProvider.getSettingViewFillingInfo();
            if(this.iconSource != null) {
                this.getFillingDrawable(fillingInfo, useCanvasPointer);
                this.hoverDrawable = this.iconSource.getFillingIcon();
            }
            else {
                this.hoverDrawable = this.getFillingDrawable(fillingInfo, useCanvasPointer);
            }

            if(apply) {
                this.applyIcon();
            }
        }
    }
}
