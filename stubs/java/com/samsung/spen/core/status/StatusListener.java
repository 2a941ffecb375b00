/*
 * Stands in for the S Pen SDK's canvas status listener.
 */
package com.samsung.spen.core.status;

import com.samsung.spensdk.callback.EventCallback;

public interface StatusListener {
    void setCallback(EventCallback callback);
    boolean clearAll();
    boolean setZoom(float value);
    boolean setMode(int mode);
    boolean setPenWidth(int type, float width);
    boolean setTextStyle(String font, boolean bold, float size, boolean italic);
    boolean setDrawingEnabled(boolean enabled);
    boolean setOptions(boolean first, boolean second, boolean third);
    boolean undo();
    boolean setPanX(float value);
    boolean setEraserWidth(int type, float width);
    boolean setZoomEnabled(boolean enabled);
    boolean redo();
    boolean setPanY(float value);
    boolean setTextSize(int type, float size);
    boolean isUndoable();
    boolean isRedoable();
}
