/*
 * Creates Android Paint objects for native callers, keeps them under integer handles in a
 * PainterManager, and uses them to measure text or render it into pixel arrays. All state is
 * static and shared, so the constructor must run before any static method: it creates the
 * semaphore, painter manager, canvas and an initial 800x100 bitmap, and constructing again
 * replaces all of it. The public methods take the single-permit semaphore around their
 * shared-state work and release it on each return path, so creating, removing, measuring and
 * rendering never overlap. Rendering draws into the shared ARGB_8888 bitmap and returns its pixels
 * behind a header, and close tears the state down.
 */
package com.peltarix.LiteTrakAx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.Log;

import java.util.concurrent.Semaphore;

public class CanvasDrawing {
	private static final String CLASSNAME = "[CanvasDrawing]";
	private static final boolean LOG = false;
	
	/**
	 * Holds the painter collection and the next-handle counter, which the methods here read and
	 * change directly while holding the semaphore.
	 */
	private static PainterManager m_paintManager = null;

	/**
	 * Recycled and set to null at the end of each successful render, so the next render recreates
	 * it through Generatebitmap.
	 */
	private static Bitmap m_sharedBitmap = null;
	private static Canvas m_sharedCanvas = null;
	
	private static Rect m_bitmapRect = null;
	/**
	 * Working rectangle that ClearBitmap, Generatebitmap and the render path overwrite in place
	 * rather than allocating a new one.
	 */
	private static Rect m_bitmapClipRect = null;
	private static int m_iDisplayWidth = 0;
	private static int m_iDisplayHeight = 0;
	
	/**
	 * Single permit that guards all static state; it is null until the constructor runs and null
	 * again after close.
	 */
	private static Semaphore m_semAccess = null;
	
	private static Paint m_transPaint = null;
	
	public CanvasDrawing() {
		m_semAccess = new Semaphore(1);
		m_transPaint = new Paint();
		
		m_iDisplayWidth = 800;
		m_iDisplayHeight = 100;
		
		m_bitmapRect = new Rect(0, 0, m_iDisplayWidth, m_iDisplayHeight);
		m_bitmapClipRect = new Rect(0, 0, m_iDisplayWidth, m_iDisplayHeight);

		m_paintManager = new PainterManager(this);
		
		m_sharedCanvas = new Canvas();
		
		// Passing false makes Generatebitmap take the semaphore it needs, which was created just
		// above.
		Generatebitmap(m_iDisplayWidth, m_iDisplayHeight, false);
		if (m_sharedBitmap == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] CanvasDrawing:!m_sharedBitmap");
		}
		
		if (m_sharedBitmap != null && m_sharedCanvas != null) {
			m_sharedCanvas.setBitmap(m_sharedBitmap);
			m_sharedBitmap.eraseColor(Color.TRANSPARENT);
		}

		m_transPaint.setARGB(0, 0, 0, 0);
	}
	
	/**
	 * Narrows the canvas clip to the given rectangle, or to the whole bitmap when it is null, and
	 * draws an all-zero ARGB color there. On a null canvas it releases the semaphore, so a caller
	 * must already hold it.
	 */
	private static void ClearBitmap(Rect clipRect) {
		if (m_sharedCanvas == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] ClearBitmap:!m_sharedCanvas");
			m_semAccess.release();
			return;
		}
		
		if (clipRect != null) {
			m_bitmapClipRect.top = clipRect.top;
			m_bitmapClipRect.left = clipRect.left;
			m_bitmapClipRect.right = clipRect.right;
			m_bitmapClipRect.bottom = clipRect.bottom;
		} else {
			m_bitmapClipRect.top = m_bitmapRect.top;
			m_bitmapClipRect.left = m_bitmapRect.left;
			m_bitmapClipRect.right = m_bitmapRect.right;
			m_bitmapClipRect.bottom = m_bitmapRect.bottom;
		}
		
		String strInfo = CLASSNAME + " [INFO] ClearBitmap:Set clipping region to[" +
		m_bitmapClipRect.top + "," +
		m_bitmapClipRect.left + "," +
		m_bitmapClipRect.right + "," +
		m_bitmapClipRect.bottom + "]";
		
		if (LOG == true) {
			Log.i("[J]TrakAx", strInfo);
		}
		
		m_sharedCanvas.clipRect(m_bitmapClipRect, Region.Op.REPLACE);
		m_sharedCanvas.drawARGB(0x0, 0x0, 0x0, 0x0);
	}
	
	/**
	 * Replaces the shared bitmap with a new one of the given size, points the canvas at it and
	 * resets both rectangles to its full bounds. Callers that already hold the semaphore pass true
	 * so it is neither acquired again nor released here.
	 */
	private static boolean Generatebitmap(int iWidth, int iHeight, boolean bAlreadyHaveSemaphore) {
		boolean bRetVal = false;
		
		try {
			if (!bAlreadyHaveSemaphore) {
				m_semAccess.acquire();
			}
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] Generatebitmap:" + e.getMessage());
			return bRetVal;
		}
		
		if (m_sharedBitmap != null) {
			// The canvas is detached before the old bitmap is recycled so it never refers to a
			// recycled bitmap.
			m_sharedCanvas.setBitmap(null);
			m_sharedBitmap.recycle();
			m_sharedBitmap = null;
		}
		
		try {
			m_sharedBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
			m_bitmapRect.top = 0;
			m_bitmapRect.left = 0;
			m_bitmapRect.right = iWidth;
			m_bitmapRect.bottom = iHeight;
			
			m_bitmapClipRect.top = 0;
			m_bitmapClipRect.left = 0;
			m_bitmapClipRect.right = iWidth;
			m_bitmapClipRect.bottom = iHeight;
			
			m_sharedCanvas.setBitmap(m_sharedBitmap);
			bRetVal = true;
		} catch (IllegalArgumentException | OutOfMemoryError e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] Generatebitmap:" + e.getMessage());
		}
		
		if (!bAlreadyHaveSemaphore) {
			m_semAccess.release();
		}
		return bRetVal;
	}
	
	public static void JNIdeleteAllJavaPainters() {
		try {
			m_semAccess.acquire();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIdeleteAllJavaPainters:" + e.getMessage());
			return;
		}

		PainterManager paintManager = CanvasDrawing.m_paintManager;
		if (paintManager.m_painterCollection != null) {
			paintManager.m_painterCollection.clear();
		}
		// Resetting the counter means handles are handed out again from 0 after everything is
		// deleted.
		paintManager.m_iPainterHandle = 0;
		m_semAccess.release();
	}
	
	public static boolean JNIdeleteJavaPainter(int iPainterHandle) {
		boolean bRetVal = false;
		
		try {
			m_semAccess.acquire();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIdeleteJavaPainter:" + e.getMessage());
			return bRetVal;
		}
		
		// The invalid handle is rejected before reaching the manager, giving false.
		if (iPainterHandle != TrakAxGlobals.PAINTER_INVALID_HANDLE) {
			bRetVal = CanvasDrawing.m_paintManager.removePainter(iPainterHandle);
		}
		m_semAccess.release();
		
		return bRetVal;
	}
	
	/**
	 * Returns {width, height} in pixels of the substring from iStartIndex to iEndIndex as the
	 * given painter would draw it, or {0, 0} on bad input or an unknown handle. The substring is
	 * taken before the semaphore is acquired, so an index error returns without touching shared
	 * state.
	 */
	public static int[] JNIgetTextExtentRect(int iPainterHandle, String strPassedTextToTest, int iStartIndex, int iEndIndex) {
		Rect rectTextExtent = new Rect();
		Rect rectLeftPipeExtent = new Rect();
		int[] iRetExtent = {0, 0};
		
		if (strPassedTextToTest == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIgetTextExtent: Invalid parameter!");
		} else {
			String strPassedTextToWorkWith = "";
			
			try {
				// The text is wrapped in a pipe on each side because getTextBounds measures only
				// inked pixels, so leading or trailing spaces would otherwise add no width.
				// Out-of-range indices log and give {0, 0}.
				strPassedTextToWorkWith = "|" + strPassedTextToTest.substring(iStartIndex, iEndIndex) + "|";
			} catch (IndexOutOfBoundsException e) {
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIgetTextExtent:strPassedTextToTest.substring(" + iStartIndex + "," + iEndIndex + "):" + e.getMessage());
				return iRetExtent;
			}
			
			try {
				m_semAccess.acquire();
			} catch (InterruptedException e) {
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIgetTextExtent:" + e.getMessage());
				return iRetExtent;
			}

			Paint retrievedPainter = CanvasDrawing.m_paintManager.getPaint(iPainterHandle);
			if (retrievedPainter == null) {
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIgetTextExtent: !retrievedPainter");
				m_semAccess.release();
				return iRetExtent;
			}

			retrievedPainter.getTextBounds(strPassedTextToWorkWith, 0, strPassedTextToWorkWith.length(), rectTextExtent);
			
			// getTextBounds reports a rectangle relative to the baseline and origin; shifting it
			// to start at 0,0 makes right the full width and bottom the full ink height.
			if (rectTextExtent.top != 0) {
				int iAdjust = 0 - rectTextExtent.top;
				rectTextExtent.top += iAdjust;
				rectTextExtent.bottom += iAdjust;
			}
			
			if (rectTextExtent.left != 0) {
				int iAdjust = 0 - rectTextExtent.left;
				rectTextExtent.left += iAdjust;
				rectTextExtent.right += iAdjust;
			}
			
			retrievedPainter.getTextBounds("|", 0, 1, rectLeftPipeExtent);
			// Only right is used as the pipe width here, which includes any left offset of the
			// pipe glyph.
			int iLeftPipeWidth = rectLeftPipeExtent.right;
			int iTextExtentFinalWidth = 0;
			int iTextExtentFinalHeight = 0;
			float fSkewX = retrievedPainter.getTextSkewX();
			int iTextTotalWidth = rectTextExtent.right;
			
			// For skewed text the two pipe widths are added and then subtracted below, so the
			// slanted overhang stays in the result. For example, a shifted right of 29 with a pipe
			// width of 3 gives 23 when upright but 29 when italic.
			if (fSkewX != 0) {
				iTextExtentFinalWidth = iTextTotalWidth + (iLeftPipeWidth * 2);
			} else {
				iTextExtentFinalWidth = iTextTotalWidth;
			}
			
			// The measured string includes a pipe on each side
			iTextExtentFinalWidth -= (iLeftPipeWidth * 2);
			iTextExtentFinalHeight = rectTextExtent.bottom;
			iRetExtent[0] = iTextExtentFinalWidth;
			iRetExtent[1] = iTextExtentFinalHeight;

			m_semAccess.release();
		}
		
		return iRetExtent;
	}
	
	/**
	 * Builds a kerned, subpixel, white Paint with the requested size, underline, style and
	 * anti-aliasing, stores it and returns its handle, or PAINTER_INVALID_HANDLE on failure.
	 */
	public static int JNInewJavaPainter(int iTextSize, boolean bUnderline, boolean bBold, boolean bItalic, boolean bAntiAlias) {
		int iPainterHandle = TrakAxGlobals.PAINTER_INVALID_HANDLE;
		
		try {
			m_semAccess.acquire();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNInewJavaPainter:" + e.getMessage());
			return iPainterHandle;
		}
		
		Paint newPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG);
		
		newPaint.setTextSize(iTextSize);
		newPaint.setUnderlineText(bUnderline);
		newPaint.setSubpixelText(true);
		Typeface typeface = null;
		
		if (bBold && bItalic) {
			typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
		} else if (bBold && !bItalic) {
			typeface = Typeface.defaultFromStyle(Typeface.BOLD);
		} else if (!bBold && bItalic) {
			typeface = Typeface.defaultFromStyle(Typeface.ITALIC);
		} else {
			typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
		}
		
		newPaint.setTypeface(typeface);
		
		// Italic also gets a negative horizontal skew, which is what the nonzero-skew branches in
		// the measuring code test for.
		if (bItalic == true) {
			newPaint.setTextSkewX(-0.25f);
		} else {
			newPaint.setTextSkewX(0.0f);
		}
		
		newPaint.setAntiAlias(bAntiAlias);
	    newPaint.setARGB(255, 255, 255, 255);
	    
	    PainterManager paintManager = CanvasDrawing.m_paintManager;
	    if (paintManager.m_painterCollection == null) {
	    	Log.e("[J]TrakAx", "[PainterManager] [FAIL] AddPainter: !PainterCollection");
	    } else if (paintManager.m_iPainterHandle >= Integer.MAX_VALUE) {
	    	Log.e("[J]TrakAx", "[PainterManager] [FAIL] AddPainter: m_iPainterHandle >= Integer.MAX_VALUE");
	    } else {
	    	Painter newPainter = new Painter(paintManager, paintManager.m_iPainterHandle);
	    	newPainter.m_paint = newPaint;
	    	if (!paintManager.m_painterCollection.add(newPainter)) {
	    		Log.e("[J]TrakAx", "[PainterManager] [FAIL] AddPainter: PainterCollection.add(-1)");
	    		iPainterHandle = TrakAxGlobals.PAINTER_INVALID_HANDLE;
	    	} else {
	    		// The handle is read before the increment, so the first painter gets 0, the next
	    		// 1, and so on.
	    		iPainterHandle = paintManager.m_iPainterHandle;
	    		paintManager.m_iPainterHandle++;
	    	}
	    }
		m_semAccess.release();

		return iPainterHandle;
	}
	
	/**
	 * Draws text with the given painter and returns an int array whose header entries are followed
	 * by width times height ARGB pixels, row by row; every failure gives invalidTextImage instead.
	 */
	public static int[] JNIrenderTextWithJavaPainter(int iPainterHandle, String strTextToRender) {
		int[] iRetPixArray = {};
		
		Rect rectFinalSize = new Rect();
		Rect rectLeftPipeExtent = new Rect();
		Rect rectTextExtent = new Rect();
		
		try {
			m_semAccess.acquire();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter:" + e.getMessage());
			return invalidTextImage();
		}
		
		if (iPainterHandle == TrakAxGlobals.PAINTER_INVALID_HANDLE) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter: iPainterHandle is invalid!");
			m_semAccess.release();
			return invalidTextImage();
		}
		
		if (strTextToRender == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter: !strTextToRender");
			m_semAccess.release();
			return invalidTextImage();
		}
		
		String strTextToRenderWithPipes = "|" + strTextToRender + "|";

		if (m_sharedCanvas == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter: !m_sharedCanvas");
			m_semAccess.release();
			return invalidTextImage();
		}
		
		Paint retrievedPainter = CanvasDrawing.m_paintManager.getPaint(iPainterHandle);
		if (retrievedPainter == null) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter: !retrievedPainter");
			m_semAccess.release();
			return invalidTextImage();
		}
		
		// Bounds are measured with pipes around the text so leading and trailing spaces widen the
		// image, but only the bare text is drawn below.
		retrievedPainter.getTextBounds(strTextToRenderWithPipes, 0, strTextToRenderWithPipes.length(), rectFinalSize);

		int iXBearing = 0;
		int iYBearing = 0;
		// The bearings record how far the bounds were shifted. For example, top -12 and bottom 3
		// give iYBearing 12 and height 15, and left 1 and right 30 give iXBearing -1 and width 29.
		if (rectFinalSize.top != 0) {
			iYBearing = 0 - rectFinalSize.top;
			rectFinalSize.top += iYBearing;
			rectFinalSize.bottom += iYBearing;
		}
		
		if (rectFinalSize.left != 0) {
			iXBearing = 0 - rectFinalSize.left;
			rectFinalSize.left += iXBearing;
			rectFinalSize.right += iXBearing;
		}
		
		retrievedPainter.getTextBounds("|", 0, 1, rectLeftPipeExtent);
		
		int iLeftPipeWidth = rectLeftPipeExtent.right - rectLeftPipeExtent.left;

		m_bitmapClipRect.top = rectFinalSize.top;
		m_bitmapClipRect.left = rectFinalSize.left;
		m_bitmapClipRect.right = rectFinalSize.right;
		m_bitmapClipRect.bottom = rectFinalSize.bottom;
		
		retrievedPainter.getTextSkewX();

		int iWidth = m_bitmapClipRect.right - m_bitmapClipRect.left;
		int iHeight = m_bitmapClipRect.bottom - m_bitmapClipRect.top;
		
		// The bitmap is recreated, with a 10 pixel margin each way, when it is missing after a
		// previous render or smaller than the text.
		if (m_sharedBitmap == null || m_sharedBitmap.getWidth() < iWidth || m_sharedBitmap.getHeight() < iHeight) {
			int iBitmapWidth = iWidth + 10;
			int iBitmapHeight = iHeight + 10;
			if (!Generatebitmap(iBitmapWidth, iBitmapHeight, true)) {
				m_semAccess.release();
				return invalidTextImage();
			}
		}
		
		// CLEAR mode wipes every pixel to transparent so nothing from an earlier render stays.
		m_sharedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// Drawing at x equal to the pipe width leaves room where the left pipe was measured, and y
		// equal to the Y bearing puts the baseline low enough for the tallest glyph to start at
		// row 0.
		m_sharedCanvas.drawText(strTextToRender, iLeftPipeWidth + iXBearing, iYBearing, retrievedPainter);
		
		// Three header entries (pixel count, width, height) precede the pixels
 		int iTextBitmapSize = iWidth * iHeight;
 		int iPixArraySize = iTextBitmapSize + TrakAxGlobals.IMAGE_TEXT_BUFFER_HEADER_SIZE;

 		try {
 			iRetPixArray = new int[iPixArraySize];
 		} catch (OutOfMemoryError e) {
 			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter:OutOfMemoryError "  + m_bitmapClipRect.right + "x" + m_bitmapClipRect.bottom + "!");
 			m_semAccess.release();
 			return invalidTextImage();
 		} catch (Exception e) {
 			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter:Allocation exception(" + m_bitmapClipRect.right + "x" + m_bitmapClipRect.bottom + ") " + e.getMessage());
 			e.printStackTrace();
 			m_semAccess.release();
 			return invalidTextImage();		  		   
 		}

		try {
			// The offset skips the header slots and the stride equals the width, so rows are
			// packed with no gaps.
			m_sharedBitmap.getPixels(iRetPixArray, TrakAxGlobals.IMAGE_TEXT_BUFFER_HEADER_SIZE, iWidth, 0, 0, iWidth, iHeight);
		} catch (IllegalArgumentException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter:GetPixels(" + iRetPixArray + ",3," + iWidth + ",0,0," + iWidth + "," + iHeight + "):" + e.getMessage());	
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] Text[X:" + iWidth + ",y:" + iHeight +"] Bitmap[x:" + m_sharedBitmap.getWidth() +",y:" + m_sharedBitmap.getHeight() +"]");
			m_semAccess.release();
			return invalidTextImage();			
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIrenderTextWithJavaPainter:GetPixels:" + e.getMessage());
			m_semAccess.release();
			return invalidTextImage();
		}
		
		iRetPixArray[TrakAxGlobals.IMAGE_TEXT_BUFFER_LENGTH] = iPixArraySize - TrakAxGlobals.IMAGE_TEXT_BUFFER_HEADER_SIZE;
		iRetPixArray[TrakAxGlobals.IMAGE_TEXT_BUFFER_SIZEX] = iWidth;
		iRetPixArray[TrakAxGlobals.IMAGE_TEXT_BUFFER_SIZEY] = iHeight;
		
		// Freeing the bitmap after every render keeps a large bitmap from staying allocated
		// between calls.
		m_sharedBitmap.recycle();
		m_sharedBitmap = null;
		System.gc();
		m_semAccess.release();
		return iRetPixArray;
	}

	/**
	 * Painters are deleted first because that step needs the semaphore, which is set to null at
	 * the end; afterwards the constructor must run again before any other method is used.
	 */
	public static void close() {
		if (m_paintManager != null) {
			JNIdeleteAllJavaPainters();
			m_paintManager = null;
		}
		
		if (m_sharedBitmap != null){
			m_sharedBitmap.recycle();
			m_sharedBitmap = null;
		}
		
		m_sharedCanvas = null;
		m_bitmapRect = null;
		m_bitmapClipRect = null;
		m_semAccess = null;
		m_transPaint = null;
	}
	
	/**
	 * Three zeros in place of pixel count, width and height, so callers reading the header see an
	 * empty image.
	 */
	private static int[] invalidTextImage() {
		return new int[]{0, 0, 0};
	}
}
