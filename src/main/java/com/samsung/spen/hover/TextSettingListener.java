/*
 * Forwards text setting changes to the owner's current textListener and, for size, font, color and
 * alignment, then asks the owner's hoverManager to update its text icon with false.
 */
package com.samsung.spen.hover;

import com.samsung.spensdk.listener.TextListener;

final class TextSettingListener implements TextListener {
    final HoverSettingManager owner;

    TextSettingListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    /**
     * The listener and hoverManager are checked separately, so the icon refresh runs even with no
     * textListener set.
     */
    public final void onTextSizeChanged(int size) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextSizeChanged(size);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    public final void onTextFontChanged(String font) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextFontChanged(font);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    public final void onTextColorChanged(int color) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextColorChanged(color);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    public final void onTextAlignChanged(int align) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextAlignChanged(align);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    /**
     * Style changes reach the listener only; the text icon is not refreshed.
     */
    public final void onTextStyleChanged(int style) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextStyleChanged(style);
        }
    }
}
