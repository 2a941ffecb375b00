/*
 * Stands in for the S Pen SDK's animation player: a plain player of a given number of tasks
 * (animation steps). runTask runs the next one and reports false once none is left.
 */
package com.samsung.spen.animation;

public class AnimationManager {
    boolean taskDone;
    int taskNum;
    int maxTaskNum;
    private final int taskCount;

    public AnimationManager(int taskCount) {
        this.taskCount = taskCount;
    }

    boolean runTask(boolean play) {
        if(taskNum >= taskCount) {
            return false;
        }
        taskNum++;
        return true;
    }
}
