/*
 * Stands in for the S Pen SDK's setting-view change listener; the code here only hands it on.
 */
package com.samsung.spensdk.listener;

public interface SettingViewChangeListener {
}
