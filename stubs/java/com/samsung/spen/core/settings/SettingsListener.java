/*
 * Stands in for the S Pen SDK's settings listener.
 */
package com.samsung.spen.core.settings;

public interface SettingsListener {
    void setEnabled(boolean enabled);
    boolean reset();
    boolean setPenSetting(int type, float width, int color);
    boolean setTextSetting(int type, float size, int color, String font);
    void setVisible(boolean visible);
}
