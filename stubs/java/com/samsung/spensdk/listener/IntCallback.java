package com.samsung.spensdk.listener;

/**
 * Stands in for the S Pen SDK's integer callback.
 */
public interface IntCallback {
    void onValue(int value);
}
