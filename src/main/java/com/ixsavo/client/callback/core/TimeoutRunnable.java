/*
 * Runs when the watcher's delay elapses; it tells the host of the timeout, then finishes the
 * watcher's call.
 */
package com.ixsavo.client.callback.core;

final class TimeoutRunnable implements Runnable {
	final TimeoutWatcher owner;
	final Host host;

	TimeoutRunnable(TimeoutWatcher owner, Host host) {
		super();
		this.owner = owner;
		this.host = host;
	}

	@Override
	public final void run() {
		owner.host.onTimeout(owner.call);
		owner.host.finish(owner.call);
	}
}
