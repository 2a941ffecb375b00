/*
 * Stands in for the S Pen SDK's integer callback.
 */
package com.samsung.spensdk.listener;

public interface IntCallback {
    void onValue(int value);
}
