/*
 * A StatusListener whose every call is a no-op: setCallback drops its argument, and each command,
 * from the zoom, pan, mode and width setters to clearAll, undo and redo, returns false. isUndoable
 * and isRedoable also return false, so a caller checking them sees nothing to undo or redo.
 */
package com.samsung.spen.animation;

import com.samsung.spen.core.status.StatusListener;
import com.samsung.spensdk.callback.EventCallback;

final class NullStatusListener
  implements StatusListener
{
  final AnimationManager manager;
  
  NullStatusListener(AnimationManager manager)
  {
    this.manager = manager;
  }
  
  /**
   * The callback is not stored, so this class never invokes an EventCallback handed to it here.
   */
  @Override
  public final void setCallback(EventCallback callback) {}
  
  @Override
  public final boolean clearAll()
  {
    return false;
  }
  
  @Override
  public final boolean setZoom(float value)
  {
    return false;
  }
  
  @Override
  public final boolean setMode(int mode)
  {
    return false;
  }
  
  @Override
  public final boolean setPenWidth(int type, float width)
  {
    return false;
  }
  
  @Override
  public final boolean setTextStyle(String font, boolean bold, float size, boolean italic)
  {
    return false;
  }
  
  @Override
  public final boolean setDrawingEnabled(boolean enabled)
  {
    return false;
  }
  
  @Override
  public final boolean setOptions(boolean first, boolean second, boolean third)
  {
    return false;
  }
  
  @Override
  public final boolean undo()
  {
    return false;
  }
  
  @Override
  public final boolean setPanX(float value)
  {
    return false;
  }
  
  @Override
  public final boolean setEraserWidth(int type, float width)
  {
    return false;
  }
  
  @Override
  public final boolean setZoomEnabled(boolean enabled)
  {
    return false;
  }
  
  @Override
  public final boolean redo()
  {
    return false;
  }
  
  @Override
  public final boolean setPanY(float value)
  {
    return false;
  }
  
  @Override
  public final boolean setTextSize(int type, float size)
  {
    return false;
  }
  
  /**
   * Returns false no matter which calls came before, because undo and redo keep no history to
   * check.
   */
  @Override
  public final boolean isUndoable()
  {
    return false;
  }
  
  @Override
  public final boolean isRedoable()
  {
    return false;
  }
}
