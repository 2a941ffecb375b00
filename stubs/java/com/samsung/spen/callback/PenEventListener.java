/*
 * Stands in for the S Pen SDK's pen event listener.
 */
package com.samsung.spen.callback;

import com.samsung.samm.common.SObject;

public interface PenEventListener {
    boolean onClear();
    boolean onTouchEvent(int action, float x, float y, float pressure, int metaState, long downTime, long eventTime);
    boolean onObjectAdded(SObject object);
    boolean onEnabledChanged(boolean enabled);
    boolean onObjectRemoved(SObject object);
}
