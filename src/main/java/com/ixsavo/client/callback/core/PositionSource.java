/*
 * Declares one method that yields an integer position; Call keeps one as its source.
 */
package com.ixsavo.client.callback.core;

public interface PositionSource {
	public int getPosition();
}
