package com.samsung.samm.lib;

import android.graphics.Bitmap;

/**
 * Bitmap provider that always returns null.
 */
final class e implements f {
	final d a;

	/**
	 * Constructor.
	 */
	e(final d owner) {
		this.a = owner;
	}

	/**
	 * Ignores isDisabled and returns null for every call.
	 */
	@Override
	public final Bitmap a(boolean isDisabled) {
		return null;
	}
}
