package com.samsung.spensdk.listener;

/**
 * Stands in for the S Pen SDK's setting-view change listener; the code here only hands it on.
 */
public interface SettingViewChangeListener {
}
