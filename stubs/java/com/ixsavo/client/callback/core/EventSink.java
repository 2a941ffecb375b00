/*
 * Stand-in for the licence client's event sink (not in the repository): where the licence
 * server's status reports arrive.
 */
package com.ixsavo.client.callback.core;

abstract class EventSink {
	public abstract void report(int sv, String st, String eb);
}
