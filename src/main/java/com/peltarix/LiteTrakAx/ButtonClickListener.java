package com.peltarix.LiteTrakAx;

import android.view.View;
import android.widget.Button;

/**
 * TrakAx's button: a click reads the label from the Main native library again.
 */
final class ButtonClickListener implements View.OnClickListener {
    final TrakAx m_activity;
    final Button m_button;

    ButtonClickListener(TrakAx activity, Button button) {
        m_activity = activity;
        m_button = button;
    }

    @Override
    public final void onClick(View view) {
        m_button.setText(m_activity.stringFromJNI());
    }
}
