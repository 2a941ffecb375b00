package com.samsung.spen.hover;

import com.samsung.spensdk.listener.PenEraserListener;

/**
 * Forwards setting-view changes to the app's listener, read from the owner on each call so a later
 * setter takes effect. After each forward, the hover icon is refreshed so it matches the new pen
 * or eraser.
 */
final class PenEraserSettingListener implements PenEraserListener {
    final HoverSettingManager owner;

    PenEraserSettingListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final void onEraserSizeChanged(int i) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onEraserSizeChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    /**
     * Toggling the eraser forwards the change but does not refresh the icon.
     */
    public final void onEraserEnabledChanged(boolean z) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onEraserEnabledChanged(z);
        }
    }

    public final void onPenTypeChanged(int i) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenTypeChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    public final void onPenSizeChanged(int i) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenSizeChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    public final void onPenColorChanged(int i) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenColorChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    public final void onPenAlphaChanged(int i) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenAlphaChanged(i);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }
}
