package com.samsung.spensdk.listener;

/**
 * Stands in for the S Pen SDK's integer value listener.
 */
public interface IntListener {
    void onValueChanged(int value);
}
