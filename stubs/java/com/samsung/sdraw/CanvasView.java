/*
 * Stands in for the S Pen SDK's canvas renderer: a plain view that keeps the stroke points it is
 * given and draws each as a dot of the pen's size and color.
 */
package com.samsung.sdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;

public class CanvasView extends View {
    private cp settings;
    private final ArrayList<PointF> points = new ArrayList<PointF>();

    public CanvasView(Context context) {
        super(context);
    }

    public void setPenSettingInfo(cp settings) {
        this.settings = settings;
    }

    public void drawStrokePoint(int action, float x, float y, float pressure, int metaState, long downTime, long eventTime) {
        points.add(new PointF(x, y));
    }

    public void clearAll(boolean undoable) {
        points.clear();
    }

    public void onDraw(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        for(PointF point : points) {
            drawDot(canvas, settings, point.x, point.y);
        }
    }

    public Bitmap createCanvasHoverPointerForStroke(cp settings, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawDot(new Canvas(bitmap), settings, width / 2f, height / 2f);
        return bitmap;
    }

    public void dispose() {
        points.clear();
    }

    private static void drawDot(Canvas canvas, cp settings, float x, float y) {
        Paint paint = new Paint();
        paint.setColor(settings.color);
        canvas.drawCircle(x, y, settings.size / 2f, paint);
    }
}
