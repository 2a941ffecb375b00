/*
 * Stands in for the S Pen SDK's filling setting listener.
 */
package com.samsung.spensdk.listener;

public interface FillingListener {
    void onFillingChanged(int color);
}
