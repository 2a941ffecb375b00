/*
 * Call hands outcomes to its controller: a timeout fails with a fixed code, and other statuses are
 * sent, failed or delivered.
 */
package com.ixsavo.client.callback.core;

final class Call {
	Controller controller;
	PositionSource source;
	private Gate gate;
	
	String message;
	String detail;
	int errorCode;
	
	final void sendTimeout() {
		controller.fail(561);
	}

	/**
	 * Sends the status when the gate reports ready, otherwise fails with that same status.
	 */
	final void sendIfReady(int sv) {
		Gate gate = this.gate;
		if (this.gate.isReady())
			controller.send(sv);
		else
			controller.fail(sv);
	}

	final void forward(int sv) {
		controller.deliver(sv);
	}
}
