/*
 * Stands in for a SAMM library object type (obfuscated name) that the null canvas listeners take
 * and return.
 */
package com.samsung.samm.common;

public class d {
}
