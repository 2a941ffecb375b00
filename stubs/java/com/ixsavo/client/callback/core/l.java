/*
 * Stand-in for the licence client's callback type (the rest of that client is not in the
 * repository): allow (a), don't allow (b) and application error (c), each with its reason code.
 */
package com.ixsavo.client.callback.core;

public interface l {
	void a(int iAllowReason);

	void b(int iDontAllowReason);

	void c(int iApplicationErrorReason);
}
