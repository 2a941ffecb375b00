package com.samsung.spen.core.settings;

/**
 * Stands in for the S Pen SDK's settings listener.
 */
public interface SettingsListener {
    void setEnabled(boolean enabled);
    boolean reset();
    boolean setPenSetting(int type, float width, int color);
    boolean setTextSetting(int type, float size, int color, String font);
    void setVisible(boolean visible);
}
