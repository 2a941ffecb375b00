/*
 * Stands in for the S Pen SDK's hover event handler (also imported from
 * com.samsung.spensdk.listener): the app's answer to a hover event.
 */
package com.samsung.spensdk.callback;

public interface HoverEventHandler {
    boolean handleHover();
}
