package com.peltarix.LiteTrakAx;

/**
 * MainActivity's handle on the media it works with. It holds no open resource, so close() has
 * nothing to release.
 */
final class MediaAccessor
{
	final void close()
	{
	}
}
