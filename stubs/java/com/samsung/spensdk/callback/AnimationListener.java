package com.samsung.spensdk.callback;

/**
 * Stands in for the S Pen SDK's animation playback listener.
 */
public interface AnimationListener {
    void onAnimationEnd();
    void onAnimationProgress(int progress);
}
