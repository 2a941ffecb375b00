/*
 * Stands in for the canvas renderer's drawn stroke: its points and event time.
 */
package com.samsung.sdraw;

import android.graphics.PointF;

public class StrokeInfo extends ObjectInfo {
    public PointF[] points;
    public long event_time;
}
