/*
 * Answers each overridden canvas callback as a no-op. Boolean callbacks return false, object and
 * bitmap queries return null, and void callbacks do nothing. It holds a ListenerHolder but never
 * reads it. This lets it be passed wherever a CanvasEventListener is needed without drawing,
 * storing or selecting anything.
 */
package com.samsung.spen.listener;

import android.graphics.Bitmap;

import com.samsung.spen.canvas.CanvasEventListener;

final class NullCanvasListener implements CanvasEventListener {
    /**
     * Kept from construction; no method here uses it.
     */
    final ListenerHolder holder;

    @Override
    public final boolean onChangeObject(com.samsung.samm.common.d object) {
        return false;
    }

    @Override
    public final boolean onDeleteObject(com.samsung.samm.common.d object) {
        return false;
    }

    @Override
    public final boolean onDrawBackgroundImage(Bitmap bitmap) {
        return false;
    }

    @Override
    public final Bitmap onDrawCanvasBackground(Bitmap first, Bitmap second, Bitmap third) {
        return null;
    }

    @Override
    public final boolean onDrawCanvasBackground(Bitmap bitmap) {
        return false;
    }

    @Override
    public final boolean onDrawObject(com.samsung.samm.common.d object, boolean flag) {
        return false;
    }

    @Override
    public final boolean onDrawSAMMStrokePoint(int action, float x, float y, float pressure, int metaState, long downTime, long eventTime) {
        return false;
    }

    @Override
    public final void onSetDispatchObjectEvent(boolean dispatch) {
    }

    @Override
    public final Bitmap onGetCanvasBitmap(boolean flag) {
        return null;
    }

    @Override
    public final byte[] onGetSCanvasBitmapData() {
        return null;
    }

    @Override
    public final com.samsung.samm.common.d onSelectSObject(int x, int y) {
        return null;
    }

    @Override
    public final boolean onSetCanvasBitmap(Bitmap bitmap, boolean flag) {
        return false;
    }

    @Override
    public final boolean onSetSCanvasBitmapData(byte[] data) {
        return false;
    }

    @Override
    public final boolean onSetSCanvasSize(int width, int height) {
        return false;
    }

    @Override
    public final void onSetUsingHistoricalEventForStroke(boolean useHistorical) {
    }

    @Override
    public final void onUpdateSelectedObjectList() {
    }

    NullCanvasListener(final ListenerHolder holder) {
        this.holder = holder;
    }
}
