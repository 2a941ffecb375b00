/*
 * Listener stub that stores its owner and ignores every value passed.
 */
package com.samsung.spen.a.d;

final class d implements com.samsung.spensdk.a.e{
	final a a;
	public void a(boolean enabled) {
	}
	public void a(int value) {
	}
	d(a owner){
		this.a = owner;
	}
}
