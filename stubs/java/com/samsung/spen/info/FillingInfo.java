/*
 * Stands in for the S Pen SDK's filling settings: the color the filling hover icon takes.
 */
package com.samsung.spen.info;

public class FillingInfo {
    public int color;
}
