package com.samsung.samm.lib.background;

/**
 * Stands in for the SAMM library's owner of a BackgroundInfo.
 */
public class Owner {
}
