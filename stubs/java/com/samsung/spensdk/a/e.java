/*
 * Stands in for an S Pen SDK interface (obfuscated name) that com.samsung.spen.a.d.d implements.
 */
package com.samsung.spensdk.a;

public interface e {
    void a(boolean enabled);
    void a(int value);
}
