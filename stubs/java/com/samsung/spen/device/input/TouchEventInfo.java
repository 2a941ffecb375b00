/*
 * Stands in for the S Pen SDK's touch event info: the event, its action, and in toolType the
 * platform release ("4." releases report the pen button in the button state).
 */
package com.samsung.spen.device.input;

import android.os.Build;
import android.view.MotionEvent;

public class TouchEventInfo {
    public final MotionEvent event;
    public final int action;
    public final String toolType;

    public TouchEventInfo(MotionEvent event) {
        this.event = event;
        this.action = event.getAction();
        this.toolType = Build.VERSION.RELEASE;
    }
}
