package com.samsung.spen.hover;

import com.samsung.spen.engine.pen.PenSettingsInfo;

/**
 * Default pen state: hover mode 0, hover disabled, pen never in range.
 */
final class NullPenStateListener implements PenSettingsInfo {
    final HoverSettingManager owner;

    NullPenStateListener(HoverSettingManager hoverSettingManager) {
        this.owner = hoverSettingManager;
    }

    public final int getHoverMode() {
        return 0;
    }

    public final boolean isHoverEnabled() {
        return false;
    }

    public final boolean isPenInRange() {
        return false;
    }
}
