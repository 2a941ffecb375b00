package com.samsung.sdraw;

/**
 * Stands in for the canvas renderer's fill object: the cached fill image path.
 */
public class FillColorInfo extends ObjectInfo {
    public String cachePath;
}
