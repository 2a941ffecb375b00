/*
 * Canvas event listener whose callbacks all do nothing: each boolean handler returns false, and
 * each handler that returns a bitmap, byte array or object returns null. Its only state is the
 * owner reference set by the constructor, which no callback reads, so the order of calls has no
 * effect.
 */
package com.samsung.spen.a.d;

import android.graphics.Bitmap;

import com.samsung.spen.canvas.CanvasEventListener;

final class e implements CanvasEventListener {
	final a a;
	public boolean onChangeObject(com.samsung.samm.common.d object) {
		return false;
	}
	public boolean onDeleteObject(com.samsung.samm.common.d object) {
		return false;
	}
	public boolean onDrawBackgroundImage(Bitmap image) {
		return false;
	}
	/**
	 * This three-bitmap overload returns null, while the single-bitmap overload below returns
	 * false.
	 */
	public Bitmap onDrawCanvasBackground(Bitmap first, Bitmap second, Bitmap third) {
		return null;
	}
	public boolean onDrawCanvasBackground(Bitmap background) {
		return false;
	}
	public boolean onDrawObject(com.samsung.samm.common.d object, boolean flag) {
		return false;
	}
	/**
	 * Ignores all seven touch values and reports the point as not handled by returning false.
	 */
	public boolean onDrawSAMMStrokePoint(int action, float x, float y,
			float pressure, int metaState, long downTime, long eventTime) {
		return false;
	}
	public Bitmap onGetCanvasBitmap(boolean flag) {
		return null;
	}
	public byte[] onGetSCanvasBitmapData() {
		return null;
	}
	public com.samsung.samm.common.d onSelectSObject(int x, int y) {
		return null;
	}
	public boolean onSetCanvasBitmap(Bitmap bitmap, boolean flag) {
		return false;
	}
	public void onSetDispatchObjectEvent(boolean dispatch) {
	}
	public boolean onSetSCanvasBitmapData(byte[] data) {
		return false;
	}
	public boolean onSetSCanvasSize(int width, int height) {
		return false;
	}
	public void onSetUsingHistoricalEventForStroke(boolean useHistorical) {
	}
	public void onUpdateSelectedObjectList() {
	}
	e(a owner){
		this.a = owner;
	}
}
