/*
 * Relays pen, eraser, text and filling setting changes from the sdraw canvas to three wrapper
 * listeners: penSettingChangeListener, textSettingChangeListener and fillingChangeListener. Each
 * callback checks its target for null on every call and otherwise passes the value on. Pen types,
 * text alignment and text styles are converted into the SDK's values through PenTypeMapper.
 * onPenSettingRefreshed works differently: it reads the current pen settings back from the wrapper
 * and reports alpha and a combined color.
 */
package com.samsung.spen.canvas;

import android.text.Layout;

import com.samsung.sdraw.CanvasPenSettings;
import com.samsung.sdraw.SettingChangeListener;

final class SettingsSyncListener implements SettingChangeListener {
   final CanvasViewWrapper wrapper;

   SettingsSyncListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onPenSettingRefreshed() {
      if(this.wrapper.penSettingChangeListener != null) {
         // getPenSettingViewInfo may return null, and then the refresh reports nothing.
         CanvasPenSettings settings = this.wrapper.getPenSettingViewInfo();
         if(settings != null) {
            int color = settings.getColor();
            int alpha = settings.getAlpha();
            // Alpha is reported before the combined color.
            this.wrapper.penSettingChangeListener.onPenAlphaChanged(alpha);
            // Alpha goes into the top byte of the reported color
            int argb = alpha << 24 | color;
            this.wrapper.penSettingChangeListener.onPenColorChanged(argb);
         }
      }

   }

   @Override
   public final void onPenTypeChanged(int penType) {
      if(this.wrapper.penSettingChangeListener != null) {
         this.wrapper.penSettingChangeListener.onPenTypeChanged(PenTypeMapper.toSdkPenType(penType));
      }

   }

   @Override
   public final void onTextAlignmentChanged(Layout.Alignment alignment) {
      if(this.wrapper.textSettingChangeListener != null) {
         this.wrapper.textSettingChangeListener.onTextAlignmentChanged(PenTypeMapper.toSdkAlignment(alignment));
      }

   }

   @Override
   public final void onTextFontChanged(String font) {
      if(this.wrapper.textSettingChangeListener != null) {
         this.wrapper.textSettingChangeListener.onTextFontChanged(font);
      }

   }

   @Override
   public final void onPenFlagChanged(boolean enabled) {
      if(this.wrapper.penSettingChangeListener != null) {
         this.wrapper.penSettingChangeListener.onPenFlagChanged(enabled);
      }

   }

   @Override
   public final void onPenColorChanged(int color) {
      // Unlike onPenSettingRefreshed, a direct color change is passed through as received, with no
      // alpha merged in.
      if(this.wrapper.penSettingChangeListener != null) {
         this.wrapper.penSettingChangeListener.onPenColorChanged(color);
      }

   }

   @Override
   public final void onPenWidthChanged(int width) {
      if(this.wrapper.penSettingChangeListener != null) {
         this.wrapper.penSettingChangeListener.onPenWidthChanged(width);
      }

   }

   @Override
   public final void onEraserWidthChanged(int width) {
      if(this.wrapper.penSettingChangeListener != null) {
         this.wrapper.penSettingChangeListener.onEraserWidthChanged(width);
      }

   }

   @Override
   public final void onTextStyleChanged(int style) {
      if(this.wrapper.textSettingChangeListener != null) {
         this.wrapper.textSettingChangeListener.onTextStyleChanged(PenTypeMapper.toSdkTextStyle(style));
      }

   }

   @Override
   public final void onTextColorChanged(int color) {
      if(this.wrapper.textSettingChangeListener != null) {
         this.wrapper.textSettingChangeListener.onTextColorChanged(color);
      }

   }

   @Override
   public final void onTextSizeChanged(int size) {
      if(this.wrapper.textSettingChangeListener != null) {
         this.wrapper.textSettingChangeListener.onTextSizeChanged(size);
      }

   }

   @Override
   public final void onFillingColorChanged(int color) {
      // Filling colors go to their own listener, separate from the pen and text listeners.
      if(this.wrapper.fillingChangeListener != null) {
         this.wrapper.fillingChangeListener.onFillingColorChanged(color);
      }

   }
}
