package com.samsung.samm.lib;

/**
 * Stands in for the SAMM library class (obfuscated name) that owns com.samsung.samm.lib.e.
 */
public class d {
}
