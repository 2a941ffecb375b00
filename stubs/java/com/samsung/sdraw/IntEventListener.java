/*
 * Stands in for the canvas renderer's integer event listener.
 */
package com.samsung.sdraw;

public interface IntEventListener {
    void onEvent(int value);
}
