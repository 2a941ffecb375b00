package com.peltarix.LiteTrakAx;

import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;

/**
 * The text painters of CanvasDrawing. m_iPainterHandle is the handle the next painter gets;
 * CanvasDrawing adds painters and resets the counter, this class looks them up and removes them.
 */
final class PainterManager {
	private static final String CLASSNAME = "[PainterManager]";

	final CanvasDrawing m_canvasDrawing;
	ArrayList<Painter> m_painterCollection = new ArrayList<Painter>();
	int m_iPainterHandle = 0;

	PainterManager(CanvasDrawing canvasDrawing) {
		m_canvasDrawing = canvasDrawing;
	}

	/**
	 * Returns the Paint of the painter with the given handle, or null when there is none.
	 */
	final Paint getPaint(int iPainterHandle) {
		Painter painter = findPainter(iPainterHandle);
		if (painter == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] getPaint: no painter " + iPainterHandle);
			return null;
		}
		return painter.m_paint;
	}

	/**
	 * Removes the painter with the given handle; false when there is none.
	 */
	final boolean removePainter(int iPainterHandle) {
		Painter painter = findPainter(iPainterHandle);
		if (painter == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] removePainter: no painter " + iPainterHandle);
			return false;
		}
		return m_painterCollection.remove(painter);
	}

	private Painter findPainter(int iPainterHandle) {
		for (Painter painter : m_painterCollection) {
			if (painter.m_iHandle == iPainterHandle) {
				return painter;
			}
		}
		return null;
	}
}
