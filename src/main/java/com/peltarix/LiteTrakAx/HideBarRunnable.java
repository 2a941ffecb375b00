/*
 * Runnable that hides the activity's progress dialog and clears progressDialogShown, both under
 * stateLock, so code holding that lock sees the flag match the dialog; with no dialog it does
 * nothing.
 */
package com.peltarix.LiteTrakAx;

final class HideBarRunnable implements Runnable
{
    final MainActivity m_activity;

    HideBarRunnable(MainActivity activity)
    {
        m_activity = activity;
    }

    @Override
    public final void run()
    {
        // Hide the progress dialog
        if (m_activity.progressDialog != null)
        {
            synchronized (m_activity.stateLock)
            {
                m_activity.progressDialog.hide();
                m_activity.progressDialogShown = false;
            }
        }
    }
}
