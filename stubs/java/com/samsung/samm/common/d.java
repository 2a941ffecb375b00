package com.samsung.samm.common;

/**
 * Stands in for a SAMM library object type (obfuscated name) that the null canvas listeners take
 * and return.
 */
public class d {
}
