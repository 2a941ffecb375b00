/*
 * Stands in for the S Pen SDK class (obfuscated name) that owns the null listeners c, d, e and
 * the notice defaults f.
 */
package com.samsung.spen.a.d;

public class a {
}
