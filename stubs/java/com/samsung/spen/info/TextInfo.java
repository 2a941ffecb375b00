/*
 * Stands in for the S Pen SDK's text settings; the hover icon code only checks it for null.
 */
package com.samsung.spen.info;

public class TextInfo {
}
