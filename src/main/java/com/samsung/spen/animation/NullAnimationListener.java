/*
 * An AnimationListener whose end and progress callbacks do nothing; it only keeps the
 * AnimationManager passed to it.
 */
package com.samsung.spen.animation;

import com.samsung.spensdk.callback.AnimationListener;

final class NullAnimationListener
  implements AnimationListener
{
  final AnimationManager manager;
  
  NullAnimationListener(AnimationManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void onAnimationEnd() {}
  
  @Override
  public final void onAnimationProgress(int progress) {}
}
