/*
 * Stands in for the S Pen SDK's hover view helper; HoverSettingManager only declares a field of
 * it.
 */
package com.samsung.spen.device.input.view;

public class HoverViewHelper {
}
