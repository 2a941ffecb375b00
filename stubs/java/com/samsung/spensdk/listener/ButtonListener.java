/*
 * Stands in for the S Pen SDK's pen button listener.
 */
package com.samsung.spensdk.listener;

public interface ButtonListener {
    boolean onHoverStart();
    boolean onHoverUpdate();
    boolean onHoverEnd();
    void onHoverButtonDown();
    void onHoverButtonUp();
}
