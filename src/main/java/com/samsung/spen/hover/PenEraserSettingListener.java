/*
 * Forwards pen and eraser setting changes to the owner's penEraserListener, looked up on every
 * call so a replaced or cleared listener takes effect without a new wrapper. After forwarding,
 * eraser size, pen type, size, color and alpha changes also ask the owner's hoverManager to update
 * its icon with false; the eraser enabled flag is only forwarded.
 */
package com.samsung.spen.hover;

import com.samsung.spensdk.listener.PenEraserListener;

final class PenEraserSettingListener implements PenEraserListener {
    final HoverSettingManager owner;

    PenEraserSettingListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    /**
     * A null listener still lets the icon update run, since the two checks are independent.
     */
    public final void onEraserSizeChanged(int size) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onEraserSizeChanged(size);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    /**
     * No icon update follows here, unlike the other five callbacks.
     */
    public final void onEraserEnabledChanged(boolean enabled) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onEraserEnabledChanged(enabled);
        }
    }

    public final void onPenTypeChanged(int type) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenTypeChanged(type);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    public final void onPenSizeChanged(int size) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenSizeChanged(size);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    public final void onPenColorChanged(int color) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenColorChanged(color);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }

    public final void onPenAlphaChanged(int alpha) {
        if (this.owner.penEraserListener != null) {
            this.owner.penEraserListener.onPenAlphaChanged(alpha);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateIcon(false);
        }
    }
}
