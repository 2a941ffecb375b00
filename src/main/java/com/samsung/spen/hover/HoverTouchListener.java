/*
 * Turns touch events into ButtonListener calls while the owner has a buttonListener: the action
 * code picks the hover start, update or end callback, whose result is returned, and a side-button
 * pressed flag kept across events yields down and up callbacks on each change. Without a listener,
 * or for other action codes, it returns false.
 */
package com.samsung.spen.hover;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.spen.device.input.TouchEventInfo;

final class HoverTouchListener implements View.OnTouchListener {
    final HoverSettingManager owner;
    public boolean buttonPressed;

    HoverTouchListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
        this.buttonPressed = false;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        boolean pressed = false;
        if (this.owner.buttonListener != null) {
            // The null check sits inside the listener check, so a null event with no
            // buttonListener returns false instead of throwing.
            if (event == null) {
                throw new IllegalArgumentException("Event can't be null.");
            }
            TouchEventInfo eventInfo = new TouchEventInfo(event);
            if (eventInfo.action == 0) {
                result = this.owner.buttonListener.onHoverStart();
            } else if (eventInfo.action == 512 || eventInfo.action == 2560) {
                result = this.owner.buttonListener.onHoverUpdate();
            } else if (eventInfo.action == 1024) {
                result = this.owner.buttonListener.onHoverEnd();
            }
            // For tool types beginning with "4." only an exact BUTTON_SECONDARY state counts, so
            // SECONDARY together with PRIMARY reads as released; other tool types count only
            // action 2560; a null tool type leaves pressed false, which releases a held button.
            if (eventInfo.toolType != null) {
                if (eventInfo.toolType.startsWith("4.")) {
                    if (eventInfo.event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                        pressed = true;
                    } else {
                        pressed = false;
                    }
                } else if (eventInfo.action == 2560) {
                    pressed = true;
                } else {
                    pressed = false;
                }
            }
            // A change of the pressed state goes to the listener as a press or a release.
            if (!this.buttonPressed && pressed) {
                this.buttonPressed = pressed;
                this.owner.buttonListener.onHoverButtonDown();
            } else if (this.buttonPressed && !pressed) {
                this.buttonPressed = pressed;
                this.owner.buttonListener.onHoverButtonUp();
            }
        }
        return result;
    }
}
