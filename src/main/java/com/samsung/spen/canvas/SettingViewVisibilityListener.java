/*
 * Forwards the canvas's show and hide notifications for the text, pen, eraser and filling setting
 * views to the wrapper's settingViewShowListener, passing the shown flag unchanged. The field is
 * read on every call, so setting or clearing that listener takes effect from the next
 * notification, and while no listener is set each notification is dropped.
 */
package com.samsung.spen.canvas;

import com.samsung.sdraw.SettingViewShowListener;

final class SettingViewVisibilityListener implements SettingViewShowListener {
   final CanvasViewWrapper wrapper;

   SettingViewVisibilityListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onTextSettingViewShown(boolean shown) {
      if(this.wrapper.settingViewShowListener != null) {
         this.wrapper.settingViewShowListener.onTextSettingViewShown(shown);
      }

   }

   @Override
   public final void onPenSettingViewShown(boolean shown) {
      if(this.wrapper.settingViewShowListener != null) {
         this.wrapper.settingViewShowListener.onPenSettingViewShown(shown);
      }

   }

   @Override
   public final void onEraserSettingViewShown(boolean shown) {
      if(this.wrapper.settingViewShowListener != null) {
         this.wrapper.settingViewShowListener.onEraserSettingViewShown(shown);
      }

   }

   @Override
   public final void onFillingSettingViewShown(boolean shown) {
      if(this.wrapper.settingViewShowListener != null) {
         this.wrapper.settingViewShowListener.onFillingSettingViewShown(shown);
      }

   }
}
