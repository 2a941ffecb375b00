/*
 * Interface that supplies a Bitmap given a single isDisabled flag.
 */
package com.samsung.samm.lib;

import android.graphics.Bitmap;

/**
 * Bitmap provider interface.
 */
public interface f {
	public Bitmap a(final boolean isDisabled);
}
