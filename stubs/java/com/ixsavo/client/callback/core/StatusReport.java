/*
 * Stand-in for the licence client's status report task (not in the repository). It grants
 * nothing: running it only cancels the watcher's pending timeout.
 */
package com.ixsavo.client.callback.core;

final class StatusReport implements Runnable {
	final TimeoutWatcher watcher;
	final int sv;
	final String st;
	final String eb;

	StatusReport(TimeoutWatcher watcher, int sv, String st, String eb) {
		this.watcher = watcher;
		this.sv = sv;
		this.st = st;
		this.eb = eb;
	}

	@Override
	public final void run() {
		TimeoutWatcher.clearTimeout(watcher);
	}
}
