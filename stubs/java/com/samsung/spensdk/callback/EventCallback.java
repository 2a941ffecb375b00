/*
 * Stands in for the S Pen SDK's status event callback; NullStatusListener only takes it.
 */
package com.samsung.spensdk.callback;

public interface EventCallback {
}
