/*
 * The constructor posts a delayed TimeoutRunnable to the host's handler, so the timer is armed
 * from creation; clearTimeout removes that task to cancel it. Status reports are queued on the
 * same handler.
 */
package com.ixsavo.client.callback.core;

final class TimeoutWatcher extends EventSink {
	final Host host;
	final Call call;

	Runnable timeoutTask;

	public TimeoutWatcher(Host host, Call call) {
		super();
		this.host = host;
		this.call = call;
		this.timeoutTask = new TimeoutRunnable(this, host);
		
		host.handler.postDelayed(this.timeoutTask, 10000L);
	}

	// Cancels the pending timeout of the given watcher.
	static void clearTimeout(TimeoutWatcher watcher) {
		watcher.host.handler.removeCallbacks(watcher.timeoutTask);
	}

	@Override
	public final void report(int sv, String st, String eb) {
		// Wraps the status and both strings in a StatusReport and queues it rather than acting on
		// it here.
		host.handler.post(new StatusReport(this, sv, st, eb));
	}
}
