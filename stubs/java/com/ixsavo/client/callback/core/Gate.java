/*
 * Stand-in for the licence client's gate (not in the repository): tells whether a result may be
 * sent.
 */
package com.ixsavo.client.callback.core;

interface Gate {
	boolean isReady();
}
