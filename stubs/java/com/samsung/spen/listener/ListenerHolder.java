/*
 * Stands in for the S Pen SDK class that owns NullCanvasListener and NullSettingsListener.
 */
package com.samsung.spen.listener;

public class ListenerHolder {
}
