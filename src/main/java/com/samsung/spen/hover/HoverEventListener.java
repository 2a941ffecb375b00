/*
 * Feeds each hover event, with the state returned by the previous call, to hoverManager.hoverEvent
 * and keeps the new state; returning true marks every hover event consumed.
 */
package com.samsung.spen.hover;

import android.view.MotionEvent;
import android.view.View;

final class HoverEventListener implements View.OnHoverListener {
    final HoverPointerManager hoverManager;

    public int hoverState;

    HoverEventListener(HoverPointerManager hoverPointerManager) {
        this.hoverManager = hoverPointerManager;
        this.hoverState = 0;
    }

    @Override
    public final boolean onHover(View hoverView, MotionEvent hoverEvent) {
        this.hoverState = hoverManager.hoverEvent(hoverEvent, hoverState, false);
        return true;
    }
}
