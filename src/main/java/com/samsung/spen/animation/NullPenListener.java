/*
 * A PenEventListener whose every callback does nothing and returns false, alike for clear, touch,
 * object added, object removed and enabled-change events; it only stores the AnimationManager it
 * is given.
 */
package com.samsung.spen.animation;

import com.samsung.samm.common.SObject;
import com.samsung.spen.callback.PenEventListener;

final class NullPenListener
  implements PenEventListener
{
  final AnimationManager manager;
  
  NullPenListener(AnimationManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final boolean onClear()
  {
    return false;
  }
  
  @Override
  public final boolean onTouchEvent(int action, float x, float y, float pressure, int metaState, long downTime, long eventTime)
  {
    return false;
  }
  
  @Override
  public final boolean onObjectAdded(SObject object)
  {
    return false;
  }
  
  @Override
  public final boolean onEnabledChanged(boolean enabled)
  {
    return false;
  }
  
  @Override
  public final boolean onObjectRemoved(SObject object)
  {
    return false;
  }
}
