package com.samsung.spensdk.callback;

/**
 * Stands in for the S Pen SDK's status event callback; NullStatusListener only takes it.
 */
public interface EventCallback {
}
