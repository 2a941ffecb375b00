package com.samsung.sdraw;

/**
 * Stands in for the canvas renderer's event listener for events without arguments.
 */
public interface SimpleEventListener {
    void onEvent();
}
