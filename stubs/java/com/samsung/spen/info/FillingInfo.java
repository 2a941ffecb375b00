package com.samsung.spen.info;

/**
 * Stands in for the S Pen SDK's filling settings: the color the filling hover icon takes.
 */
public class FillingInfo {
    public int color;
}
