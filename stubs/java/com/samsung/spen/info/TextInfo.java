package com.samsung.spen.info;

/**
 * Stands in for the S Pen SDK's text settings; the hover icon code only checks it for null.
 */
public class TextInfo {
}
