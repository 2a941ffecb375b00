package com.peltarix.LiteTrakAx;

import android.graphics.Paint;

/**
 * One text painter of a PainterManager: its handle and its Paint.
 */
final class Painter {
	final PainterManager m_manager;
	final int m_iHandle;
	Paint m_paint = null;

	Painter(PainterManager manager, int iHandle) {
		m_manager = manager;
		m_iHandle = iHandle;
	}
}
