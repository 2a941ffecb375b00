/*
 * Forwards each filling color change to the owner's fillingListener, looked up on every call, then
 * asks the owner's hoverManager to refresh its filling icon with false.
 */
package com.samsung.spen.hover;

import com.samsung.spensdk.listener.FillingListener;

final class FillingSettingListener implements FillingListener {
    final HoverSettingManager owner;

    FillingSettingListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final void onFillingChanged(int color) {
        if (this.owner.fillingListener != null) {
            this.owner.fillingListener.onFillingChanged(color);
        }
        if (this.owner.hoverManager != null) {
            this.owner.hoverManager.updateFillingIcon(false);
        }
    }
}
