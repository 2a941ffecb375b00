package com.peltarix.LiteTrakAx;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener
{
    final EditTextActivity m_activity;

    EnterKeyListener(EditTextActivity activity)
    {
        m_activity = activity;
    }

    /**
     * Returning true consumes Enter key-down so single-line text gets no newline. With
     * allowMultiLine set, the key passes through.
     */
    @Override
    public final boolean onKey(View view, int nKeyCode, KeyEvent event)
    {
        // If the event is a key-down event on the "enter" button
        return event.getAction() == KeyEvent.ACTION_DOWN && nKeyCode == KeyEvent.KEYCODE_ENTER && !m_activity.allowMultiLine;
    }
}
