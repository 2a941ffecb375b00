/*
 * Stands in for the canvas renderer's event listener for events without arguments.
 */
package com.samsung.sdraw;

public interface SimpleEventListener {
    void onEvent();
}
