/*
 * Stand-in for the licence client's checker (not in the repository). MainActivity only holds a
 * reference of this type; licensing is off there, and this stand-in checks and grants nothing.
 */
package com.a.a.a.a;

public class h {
}
