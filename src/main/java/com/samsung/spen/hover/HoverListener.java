/*
 * Handles hover events for a view on behalf of a HoverPointerManager. Hover enter applies the
 * manager's current icon, and hover exit removes the custom icon when one is in use for the active
 * tool type. Releasing the secondary button after pressing it applies the icon again. The button
 * state of the last event is kept between calls so that press and release can be detected. The
 * return value comes from the manager's HoverEventHandler when one is set, and otherwise from the
 * view's own hover handling.
 */
package com.samsung.spen.hover;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.spensdk.callback.HoverEventHandler;

final class HoverListener implements View.OnHoverListener {
    final HoverPointerManager manager;
    /**
     * Button state of the previous non-null event, starting at 0 (no buttons). It is compared with
     * the current state to spot the secondary button going down or coming back up.
     */
    public int previousButtonState;

    HoverListener(HoverPointerManager manager) {
        this.manager = manager;
        this.previousButtonState = 0;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        HoverPointerManager manager = this.manager;
        if(event != null) {
            if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                manager.applyIcon();
            }
            else if(event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                // Tool type 1 removes the icon only when it has a filling drawable or a default
                // icon id. It passes the id last stored by setCustomHoveringIcon.
                if(manager.toolType == 1) {
                    if(manager.fillingDrawable != null) {
                        manager.removeCustomHoveringIcon(manager.currentIconId);
                    }
                    else if(manager.defaultIconId != -1) {
                        manager.removeCustomHoveringIcon(manager.currentIconId);
                    }
                }
                else if((manager.toolType == 2) || (manager.toolType == 3)) {
                    if(manager.hoverDrawable != null) {
                        manager.removeCustomHoveringIcon(manager.currentIconId);
                    }
                }
            }
        }

        if(event != null) {
            int buttonState = event.getButtonState();
            Log.e("HoverPointerManager", "Test Hover Cur=" + buttonState + "Pre=" + this.previousButtonState);
            if((this.previousButtonState == 0) && (buttonState == MotionEvent.BUTTON_SECONDARY)) {
                if(manager.hoverHandler != null) {
                    HoverEventHandler handler = manager.hoverHandler;
                }
            }
            else if((this.previousButtonState == MotionEvent.BUTTON_SECONDARY) && (buttonState == 0)) {
                if(manager.hoverHandler != null) {
                    HoverEventHandler handler = manager.hoverHandler;
                }

                // Example: previous state 2 (BUTTON_SECONDARY) and current state 0 means the
                // button was released, so the icon is installed again.
                manager.applyIcon();
            }

            // Stored only for non-null events, so a null event leaves the previous state as it
            // was.
            this.previousButtonState = buttonState;
        }

        return this.manager.hoverHandler == null ? view.onHoverEvent(event) : this.manager.hoverHandler.handleHover();
    }
}
