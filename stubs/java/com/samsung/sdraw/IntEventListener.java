package com.samsung.sdraw;

/**
 * Stands in for the canvas renderer's integer event listener.
 */
public interface IntEventListener {
    void onEvent(int value);
}
