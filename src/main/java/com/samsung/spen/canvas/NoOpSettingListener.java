/*
 * A TextSettingChangeListener whose five callbacks, for text color, font, size, style and
 * alignment, all have empty bodies, so text setting changes sent to it are discarded.
 */
package com.samsung.spen.canvas;

import com.samsung.spensdk.listener.TextSettingChangeListener;

final class NoOpSettingListener implements TextSettingChangeListener {
   final CanvasViewWrapper wrapper;

   NoOpSettingListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onTextColorChanged(int color) {
   }

   @Override
   public final void onTextFontChanged(String font) {
   }

   @Override
   public final void onTextSizeChanged(int size) {
   }

   @Override
   public final void onTextStyleChanged(int style) {
   }

   @Override
   public final void onTextAlignmentChanged(int alignment) {
   }
}
