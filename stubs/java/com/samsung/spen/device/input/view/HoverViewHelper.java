package com.samsung.spen.device.input.view;

/**
 * Stands in for the S Pen SDK's hover view helper; HoverSettingManager only declares a field of
 * it.
 */
public class HoverViewHelper {
}
