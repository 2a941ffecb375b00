package com.samsung.spensdk.listener;

/**
 * Stands in for the S Pen SDK's pen button listener.
 */
public interface ButtonListener {
    boolean onHoverStart();
    boolean onHoverUpdate();
    boolean onHoverEnd();
}
