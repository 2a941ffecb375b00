/*
 * Stand-in for the licence client's host (not in the repository): the handler its timeouts and
 * reports run on, told when a call times out and when it is finished.
 */
package com.ixsavo.client.callback.core;

import android.os.Handler;

abstract class Host {
	Handler handler;

	abstract void onTimeout(Call call);

	abstract void finish(Call call);
}
