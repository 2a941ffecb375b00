/*
 * Stands in for the SAMM library class (obfuscated name) that owns com.samsung.samm.lib.e.
 */
package com.samsung.samm.lib;

public class d {
}
