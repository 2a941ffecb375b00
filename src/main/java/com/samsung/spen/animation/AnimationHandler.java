/*
 * Runs one AnimationManager task for each message whose what is 1, and keeps the manager's
 * taskDone, taskNum and maxTaskNum in step with the result.
 */
package com.samsung.spen.animation;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AnimationHandler
  extends Handler
{
  final AnimationManager manager;
  
  AnimationHandler(AnimationManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // Once a failed step has set taskDone, every later message is skipped without calling
      // runTask.
      if (this.manager.taskDone)
      {
        Log.w("AnimationManager", "Skip handler task");
        break;
      }
      if (!this.manager.runTask(true))
      {
        this.manager.taskDone = true;
        // The log runs before the assignment below, so it shows the old taskNum next to the value
        // it is about to take.
        Log.w("AnimationManager", "Animation Completed or error occurred. Set TaskNum(" + this.manager.taskNum + ") to " + this.manager.maxTaskNum);
        this.manager.taskNum = this.manager.maxTaskNum;
        break;
      }
      this.manager.maxTaskNum++;
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
