/*
 * Stands in for the S Pen SDK's animation playback listener.
 */
package com.samsung.spensdk.callback;

public interface AnimationListener {
    void onAnimationEnd();
    void onAnimationProgress(int progress);
}
