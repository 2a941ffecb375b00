/*
 * A SettingsListener that takes every settings call and changes nothing: reset and the pen and
 * text setters return false, while setEnabled and setVisible have empty bodies.
 */
package com.samsung.spen.animation;

import com.samsung.spen.core.settings.SettingsListener;

final class NullSettingsListener
  implements SettingsListener
{
  final AnimationManager manager;
  
  NullSettingsListener(AnimationManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void setEnabled(boolean enabled) {}
  
  @Override
  public final boolean reset()
  {
    return false;
  }
  
  @Override
  public final boolean setPenSetting(int type, float width, int color)
  {
    return false;
  }
  
  /**
   * The font string is never read, so a null font is handled like any other.
   */
  @Override
  public final boolean setTextSetting(int type, float size, int color, String font)
  {
    return false;
  }
  
  @Override
  public final void setVisible(boolean visible) {}
}
