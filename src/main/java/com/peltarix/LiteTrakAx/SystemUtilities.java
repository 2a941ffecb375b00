package com.peltarix.LiteTrakAx;

import android.util.Log;

/**
 * System calls made from native code and from the alert's Share button.
 */
public class SystemUtilities
{
	private static final String CLASSNAME = "[SystemUtilities]";

	/**
	 * Hands the path to the running MainActivity, which opens ShareActivity for it.
	 */
	public static void JNIgenericShare(String fullFileName)
	{
		if (MainActivity.staticHandle == null)
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIgenericShare: !MainActivity.staticHandle");
			return;
		}
		MainActivity.staticHandle.GenericShare(fullFileName);
	}
}
