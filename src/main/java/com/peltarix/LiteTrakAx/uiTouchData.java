package com.peltarix.LiteTrakAx;

/**
 * TrakAx MultiTouch tracking object
 */
public class uiTouchData {
	/**
	 * Ten slots per array; a pointer id of -1 marks a slot holding no touch.
	 */
	public uiTouchData() {
		/* Allocate 10 touch entry areas. */
		iPointerId = new int[TrakAxGlobals.MAX_TOUCH_POINTERS];
		iActionIndex = new int[TrakAxGlobals.MAX_TOUCH_POINTERS];
		iAction = new int[TrakAxGlobals.MAX_TOUCH_POINTERS];
		flPressure = new float[TrakAxGlobals.MAX_TOUCH_POINTERS];
		iPosX = new int[TrakAxGlobals.MAX_TOUCH_POINTERS];
		iPosY = new int[TrakAxGlobals.MAX_TOUCH_POINTERS];

		iCurrentTouchPoints = 0;

		/* Initialize ALL of the data in this area to 'no data' */
		for (int i = 0; i < TrakAxGlobals.MAX_TOUCH_POINTERS; i++) {
			iPointerId[i] = TrakAxGlobals.INVALID_TOUCH_ID;
			iActionIndex[i] = 0;
			iAction[i] = 0;
			flPressure[i] = 0.0f;
			iPosX[i] = 0;
			iPosY[i] = 0;
		}
	}


	public void report() {
		for (int i = 0; i < TrakAxGlobals.MAX_TOUCH_POINTERS ; i++) {
			report(i);
		}
	}

	/**
	 * i must be 0 to 9, or the array access throws.
	 */
	public void report(int i) {
		String out = "[" + i + "][ID:" + iPointerId[i] + "][ActionIndex: " + iActionIndex[i]
			+ "][Action: " + iAction[i] + "] " + iPosX[i] + "," + iPosY[i] + " @ " + flPressure[i]
			+ ".";
	}

	public int[] iPointerId; // Android pointer "unique" ID.
	public int[] iActionIndex; // MotionEvent actionIndex
	public int[] iAction;

	public float[] flPressure;

	public int[] iPosX;
	public int[] iPosY;

	public int iCurrentTouchPoints; // zero if no touch points.
}
