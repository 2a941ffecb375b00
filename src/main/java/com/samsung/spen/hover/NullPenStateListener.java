package com.samsung.spen.hover;

import com.samsung.spen.engine.pen.PenSettingsInfo;

/**
 * Default pen state: canvas mode 0, no system hover icon, no color-picker mode.
 */
final class NullPenStateListener implements PenSettingsInfo {
    final HoverSettingManager owner;

    NullPenStateListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final int getCanvasMode() {
        return 0;
    }

    public final boolean usesSystemHoverIcon() {
        return false;
    }

    public final boolean isColorPickerMode() {
        return false;
    }
}
