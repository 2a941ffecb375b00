/*
 * Stands in for the S Pen SDK's integer value listener.
 */
package com.samsung.spensdk.listener;

public interface IntListener {
    void onValueChanged(int value);
}
