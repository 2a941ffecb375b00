/*
 * Runnable that, when run, calls onSplashTimeout on the MainActivity it was constructed with.
 */
package com.peltarix.LiteTrakAx;

final class ActivityRunnable implements Runnable
{
    final MainActivity m_activity;

    ActivityRunnable(MainActivity activity)
    {
        m_activity = activity;
    }

    @Override
    public final void run()
    {
        m_activity.onSplashTimeout();
    }
}
