/*
 * Stands in for the canvas renderer's touch listener.
 */
package com.samsung.sdraw;

public interface TouchEventListener {
    void onTouchFinished();
    void onTouched(float x, float y);
}
