/*
 * Stands in for the S Pen SDK's canvas callback: the methods NullCanvasListener and spen.a.d.e implement.
 */
package com.samsung.spen.canvas;

import android.graphics.Bitmap;

public interface CanvasEventListener {
    boolean onChangeObject(com.samsung.samm.common.d object);
    boolean onDeleteObject(com.samsung.samm.common.d object);
    boolean onDrawBackgroundImage(Bitmap image);
    Bitmap onDrawCanvasBackground(Bitmap first, Bitmap second, Bitmap third);
    boolean onDrawCanvasBackground(Bitmap background);
    boolean onDrawObject(com.samsung.samm.common.d object, boolean flag);
    boolean onDrawSAMMStrokePoint(int action, float x, float y, float pressure, int metaState, long downTime, long eventTime);
    Bitmap onGetCanvasBitmap(boolean flag);
    byte[] onGetSCanvasBitmapData();
    com.samsung.samm.common.d onSelectSObject(int x, int y);
    boolean onSetCanvasBitmap(Bitmap bitmap, boolean flag);
    void onSetDispatchObjectEvent(boolean dispatch);
    boolean onSetSCanvasBitmapData(byte[] data);
    boolean onSetSCanvasSize(int width, int height);
    void onSetUsingHistoricalEventForStroke(boolean useHistorical);
    void onUpdateSelectedObjectList();
}
