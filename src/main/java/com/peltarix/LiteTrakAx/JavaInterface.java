/*
 * Exposes one public instance method whose empty body does nothing.
 */
package com.peltarix.LiteTrakAx;

public class JavaInterface
{
	
	public void voidCallFromCPP() {}
	
}
