/*
 * Builds hover pointer bitmaps and wraps them as BitmapDrawables, reusing a CanvasView subclass so
 * pen previews are drawn by the canvas stroke engine. Picker, filling and text icons are PNG
 * assets, looked up under an optional static resource path and then on the class path. Picker and
 * filling copies have their white pixels recoloured. Pen and circle icons are drawn into 100×100
 * bitmaps. Every builder except createPenDrawable returns null for canvas-pointer requests.
 */
package com.samsung.spen.hover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.samsung.sdraw.CanvasView;
import com.samsung.sdraw.cp;
import com.samsung.spen.canvas.PenTypeMapper;
import com.samsung.spen.info.FillingInfo;
import com.samsung.spen.info.PenStrokeInfo;
import com.samsung.spen.info.TextInfo;

import java.io.IOException;
import java.io.InputStream;

public class HoverPointerRenderer extends CanvasView {
    /**
     * Shared by all instances. While it is null, icons are loaded only from the class path.
     */
    private static String resourcePath;
    /**
     * Set once createPenDrawable has drawn a stroke through the engine; disposeIfDrawn checks it
     * before disposing.
     */
    private boolean hasDrawn;
    private Context context;

    static {
        HoverPointerRenderer.resourcePath = null;
    }

    public HoverPointerRenderer(Context context) {
        super(context);
        this.hasDrawn = false;
        this.context = null;
        this.context = context;
    }

    // Loads an icon from the configured asset path, falling back to the bundled class-path asset.
    private Bitmap loadIconBitmap(int iconType) {
        InputStream stream = null;
        Bitmap bitmap = null;
        String path = null;
        if(HoverPointerRenderer.resourcePath != null) {
            // Types 0, 1 and 2 select the text, filling and picker PNGs. Any other type leaves
            // path null and yields a null bitmap.
            if(iconType == 0) {
                path = HoverPointerRenderer.resourcePath + "/sdk_embeded_icon/hover_pointer_text.png";
            }
            else if(iconType == 1) {
                path = HoverPointerRenderer.resourcePath + "/sdk_embeded_icon/hover_pointer_filling.png";
            }
            else if(iconType == 2) {
                path = HoverPointerRenderer.resourcePath + "/sdk_embeded_icon/hover_pointer_picker.png";
            }

            if(path != null) {
                try {
                    stream = this.context.getAssets().open(path);
                }
                catch(IOException e) {
                    e.printStackTrace();
                    stream = null;
                }
            }
        }

        // Also reached when the configured path fails to open. The class loader lookup uses the
        // same relative name with an assets/ prefix.
        if(stream == null) {
            if(iconType == 0) {
                path = "sdk_embeded_icon/hover_pointer_text.png";
            }
            else if(iconType == 1) {
                path = "sdk_embeded_icon/hover_pointer_filling.png";
            }
            else if(iconType == 2) {
                path = "sdk_embeded_icon/hover_pointer_picker.png";
            }

            if(path != null) {
                stream = this.getClass().getClassLoader().getResourceAsStream("assets/" + path);
            }
        }

        if(stream != null) {
            // decodeStream returns null for data it cannot decode, and callers treat that as no
            // icon.
            bitmap = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Takes effect for every instance from the next icon load on. The path is opened through the
     * context's assets.
     */
    public static void setResourcePath(String path) {
        HoverPointerRenderer.resourcePath = path;
    }

    public Drawable createRecoloredDrawable(int color, boolean useCanvasPointer) {
        Bitmap source;
        Bitmap copy;
        Drawable drawable = null;
        if(!useCanvasPointer) {
            source = this.loadIconBitmap(2);
            if(source != null) {
                // setPixels requires a mutable bitmap, so the decoded image is copied as mutable
                // ARGB_8888 before it is recoloured.
                copy = source.copy(Bitmap.Config.ARGB_8888, true);
                if(copy != null) {
                    // Pixels whose RGB is white (Color.WHITE masked to 0xFFFFFF) take the given color,
                    // and their alpha is kept.
                    this.replaceColor(copy, Color.WHITE, color);
                    drawable = new BitmapDrawable(this.getResources(), copy);
                }
            }
        }

        return drawable;
    }

    public Drawable createFillingDrawable(FillingInfo fillingInfo, boolean useCanvasPointer) {
        Bitmap source;
        Bitmap copy;
        BitmapDrawable drawable = null;
        if((fillingInfo == null) || useCanvasPointer) {
            return drawable;
        }

        source = this.loadIconBitmap(1);
        if(source != null) {
            copy = source.copy(Bitmap.Config.ARGB_8888, true);
            if(copy != null) {
                // Uses only the fill colour's RGB, because replaceColor masks off its alpha byte.
                this.replaceColor(copy, Color.WHITE, fillingInfo.color);
                drawable = new BitmapDrawable(this.getResources(), copy);
            }
        }

        return drawable;
    }

    public Drawable createPenDrawable(PenStrokeInfo penInfo, boolean useCanvasPointer) {
        Drawable drawable;
        if(penInfo == null) {
            return null;
        }

        if(useCanvasPointer) {
            // Canvas-pointer requests are rendered by the engine's hover-pointer routine at
            // 100×100 from the converted settings.
            drawable = new BitmapDrawable(this.getResources(), this.createCanvasHoverPointerForStroke(this.toPenSettings(penInfo), 100, 100));
        }
        else {
            // Pen type 4 is a 1-pixel black outline circle whose diameter is the pen width
            // truncated to int, centred in 100×100. Example: width 30.7 gives diameter 30 and
            // radius 15.
            if(penInfo.penType == 4) {
                Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                int diameter = (int)penInfo.width;
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(50f, 50f, diameter / 2f, paint);
                drawable = new BitmapDrawable(this.getResources(), bitmap);
                return drawable;
            }

            this.clearAll(false);
            this.setPenSettingInfo(this.toPenSettings(penInfo));
            // A down, five moves and an up, all at the centre.
            this.drawStrokePoint(MotionEvent.ACTION_DOWN, 50f, 50f, 1f, 1, System.currentTimeMillis(), System.currentTimeMillis());
            int i;
            for(i = 0; i < 5; ++i) {
                this.drawStrokePoint(MotionEvent.ACTION_MOVE, 50f, 50f, 1f, 1, System.currentTimeMillis(), System.currentTimeMillis());
            }

            this.drawStrokePoint(MotionEvent.ACTION_UP, 50f, 50f, 1f, 1, System.currentTimeMillis(), System.currentTimeMillis());
            // The synthetic stroke lives in the engine's state and is rendered into this new
            // bitmap by onDraw.
            Bitmap strokeBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            this.onDraw(strokeBitmap);
            this.hasDrawn = true;
            drawable = new BitmapDrawable(this.getResources(), strokeBitmap);
        }

        return drawable;
    }

    public Drawable createTextDrawable(TextInfo textInfo, boolean useCanvasPointer) {
        Drawable drawable;
        Bitmap bitmap;
        if((textInfo == null) || useCanvasPointer) {
            return null;
        }

        bitmap = this.loadIconBitmap(0);
        drawable = null;
        if(bitmap != null) {
            // The text icon is copied but not recoloured; the text info is only checked for null.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawable = new BitmapDrawable(this.getResources(), bitmap);
        }

        return drawable;
    }

    public Drawable createPickerDrawable(boolean useCanvasPointer) {
        Bitmap bitmap;
        BitmapDrawable drawable = null;
        if(!useCanvasPointer) {
            bitmap = this.loadIconBitmap(2);
            if(bitmap != null) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                drawable = new BitmapDrawable(this.getResources(), bitmap);
            }
        }

        return drawable;
    }

    /**
     * Pen type is mapped first, and the size limits apply to the mapped type. Width truncates to
     * int, is raised to at least 1, and is capped at 69 for mapped type 4 or 72 otherwise.
     * Examples: width 0.5 gives 1, and width 80 with type 4 gives 69.
     */
    cp toPenSettings(PenStrokeInfo penInfo) {
        cp settings = null;
        if(penInfo == null) {
            return settings;
        }

        int penType = penInfo.penType;
        float width = penInfo.width;
        int color = penInfo.color;
        settings = new cp((byte)0);
        penType = PenTypeMapper.toCanvasPenType(penType);
        settings.d(penType);
        int size = (int)width;
        if(size <= 0) {
            size = 1;
        }

        if(penType == 4) {
            if(size > 69) {
                size = 69;
            }

            settings.e(size);
            settings.h(size);
        }
        else {
            if(size > 72) {
                size = 72;
            }

            settings.a(penType, size);
        }

        // Alpha is the top byte of the ARGB colour; & 255 drops the sign bits that >> carries in.
        // Example: 0x80FF0000 gives 128.
        int alpha = color >> 24 & 255;
        settings.g(alpha);
        settings.c(penType, alpha);
        settings.f(color);
        settings.b(penType, color);
        return settings;
    }

    public void disposeIfDrawn() {
        // Only an instance that has drawn a stroke hands disposal to the superclass.
        if(this.hasDrawn) {
            super.dispose();
        }
    }

    // Replaces every pixel whose RGB equals fromColor with toColor, keeping each pixel's alpha.
    boolean replaceColor(Bitmap bitmap, int fromColor, int toColor) {
        // Masking drops alpha from both colours. Example: Color.WHITE 0xFFFFFFFF becomes 0xFFFFFF,
        // so only RGB is compared.
        fromColor &= 0x00FFFFFF;
        toColor &= 0x00FFFFFF;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = width * height;
        int[] pixels = new int[count];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int i;
        for(i = 0; i < count; ++i) {
            // The signed shift makes alpha negative for values of 128 and above, but shifting back
            // left by 24 restores the original top byte. Example: pixel 0x80FFFFFF with toColor
            // 0x00FF00 becomes 0x8000FF00.
            int alpha = (pixels[i] & 0xFF000000) >> 24;
            if((pixels[i] & 0x00FFFFFF) == fromColor) {
                pixels[i] = toColor | alpha << 24;
            }
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // Always returns true. The bitmap must be mutable for setPixels to succeed.
        return true;
    }

    public Drawable createCircleDrawable(boolean useCanvasPointer) {
        Bitmap bitmap;
        Canvas canvas;
        Paint paint;
        BitmapDrawable drawable = null;
        if(!useCanvasPointer) {
            // Draws a black anti-aliased outline circle of radius 25 at the centre of 100×100,
            // using Paint's default stroke width.
            bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            canvas = new Canvas();
            canvas.setBitmap(bitmap);
            paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(50f, 50f, 25f, paint);
            drawable = new BitmapDrawable(this.getResources(), bitmap);
        }

        return drawable;
    }
}
