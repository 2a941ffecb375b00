/*
 * Stub bitmap callback: keeps its owner, always returns a null bitmap.
 */
package com.samsung.spen.a.d;

import android.graphics.Bitmap;

final class c implements com.samsung.samm.lib.c {
	final a a;
	public final Bitmap a(Bitmap bitmap, int width, int height){
		return null;
	}
	c(a owner){
		this.a = owner;
	}
}
