package com.samsung.spen.listener;

/**
 * Stands in for the S Pen SDK class that owns NullCanvasListener and NullSettingsListener.
 */
public class ListenerHolder {
}
