package com.samsung.spen.hover;

import com.samsung.spensdk.listener.TextListener;

/**
 * Forwards text setting changes to the app's listener, read from the owner on each call. After
 * each forward, the text hover icon is refreshed.
 */
final class TextSettingListener implements TextListener {
    final HoverSettingManager owner;

    TextSettingListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final void onTextSizeChanged(int i) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextSizeChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    public final void onTextFontChanged(String str) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextFontChanged(str);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    public final void onTextColorChanged(int i) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextColorChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    public final void onTextAlignChanged(int i) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextAlignChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateTextIcon(false);
        }
    }

    /**
     * A style change is only forwarded. The text icon is left as it is.
     */
    public final void onTextStyleChanged(int i) {
        if (this.owner.textListener != null) {
            this.owner.textListener.onTextStyleChanged(i);
        }
    }
}
