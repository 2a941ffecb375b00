package com.samsung.spen.hover;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.spen.device.input.TouchEventInfo;
import com.samsung.spensdk.listener.ButtonListener;

final class HoverTouchListener implements View.OnTouchListener {
    final HoverSettingManager owner;
    /**
     * Last seen pressed state, compared with each new event to detect a change.
     */
    public boolean buttonPressed;

    HoverTouchListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
        this.buttonPressed = false;
    }

    /**
     * With no ButtonListener the event is ignored and false returned. A null event throws only
     * when a listener is set.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        boolean buttonPresed = false;
        if (this.owner.buttonListener != null) {
            if (event == null) {
                throw new IllegalArgumentException("Event can't be null.");
            }
            TouchEventInfo newEventInfo = new TouchEventInfo(event);
            // Action 0 goes to onHoverStart, 512 and 2560 to onHoverUpdate, and 1024 to
            // onHoverEnd. Any other action leaves the result false.
            if (newEventInfo.action == 0) {
                result = this.owner.buttonListener.onHoverStart();
            } else if (newEventInfo.action == 512 || newEventInfo.action == 2560) {
                result = this.owner.buttonListener.onHoverUpdate();
            } else if (newEventInfo.action == 1024) {
                result = this.owner.buttonListener.onHoverEnd();
            }
            // For tool types starting with "4.", a press means button state 2. For other tool
            // types it means action 2560. A null tool type counts as not pressed.
            if (newEventInfo.toolType != null) {
                if (newEventInfo.toolType.startsWith("4.")) {
                    if (newEventInfo.event.getButtonState() == 2) {
                        buttonPresed = true;
                    } else {
                        buttonPresed = false;
                    }
                } else if (newEventInfo.action == 2560) {
                    buttonPresed = true;
                } else {
                    buttonPresed = false;
                }
            }
            // A change of the pressed state goes to the listener as a press or a release.
            if (!this.buttonPressed && buttonPresed) {
                this.buttonPressed = buttonPresed;
                ButtonListener buttonListener = this.owner.buttonListener;
                buttonListener.onHoverButtonDown();
            } else if (this.buttonPressed && !buttonPresed) {
                this.buttonPressed = buttonPresed;
                ButtonListener buttonListener2 = this.owner.buttonListener;
                buttonListener2.onHoverButtonUp();
            }
        }
        return result;
    }
}
