/*
 * Stands in for the S Pen SDK's pen stroke settings: the fields the hover icon code reads.
 */
package com.samsung.spen.info;

public class PenStrokeInfo {
    public int penType;
    public float width;
    public int color;
}
