/*
 * Stands in for the canvas renderer's fill object: the cached fill image path.
 */
package com.samsung.sdraw;

public class FillColorInfo extends ObjectInfo {
    public String cachePath;
}
