/*
 * Stand-in for the licence client's controller (not in the repository): receives a call's
 * result code.
 */
package com.ixsavo.client.callback.core;

interface Controller {
	void send(int sv);

	void fail(int sv);

	void deliver(int sv);
}
