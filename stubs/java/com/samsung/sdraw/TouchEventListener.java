package com.samsung.sdraw;

/**
 * Stands in for the canvas renderer's touch listener.
 */
public interface TouchEventListener {
    void onTouchFinished();
    void onTouched(float x, float y);
}
