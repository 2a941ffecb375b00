package com.samsung.spen.a.d;

/**
 * Stands in for the S Pen SDK class (obfuscated name) that owns the null listeners c, d, e and
 * the notice defaults f.
 */
public class a {
}
