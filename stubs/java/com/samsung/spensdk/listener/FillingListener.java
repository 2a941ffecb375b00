package com.samsung.spensdk.listener;

/**
 * Stands in for the S Pen SDK's filling setting listener.
 */
public interface FillingListener {
    void onFillingChanged(int color);
}
