/*
 * Stands in for the SAMM library's owner of a BackgroundInfo.
 */
package com.samsung.samm.lib.background;

public class Owner {
}
