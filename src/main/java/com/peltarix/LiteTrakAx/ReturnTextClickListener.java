/*
 * Click handler that ends the text-entry activity with RESULT_OK and hands back the edit box
 * contents under the extra key TextEntryResult.
 */
package com.peltarix.LiteTrakAx;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.View;

final class ReturnTextClickListener implements View.OnClickListener
{
    final EditTextActivity m_activity;

    ReturnTextClickListener(EditTextActivity activity)
    {
        m_activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent hIntent = new Intent();
        // Starts empty, so a missing edit box or null text still returns the extra, as an empty
        // string.
        String strInputResult = "";
        if (m_activity.editText != null)
        {
            Editable text = m_activity.editText.getText();
            if (text != null)
                strInputResult = text.toString();
            else
                Log.e("[J]TrakAx","[EditTextActivity] [INFO] editTextBox onClick: !textBoxData.getText();");
        } else
            Log.e("[J]TrakAx", "[EditTextActivity] [INFO] editTextBox onClick: !textBoxData.getText();");
        hIntent.putExtra("TextEntryResult", strInputResult);
        m_activity.setResult(Activity.RESULT_OK, hIntent);
        // The activity's static handle is reset before finish is called.
        EditTextActivity.staticHandle = null;
        m_activity.finish();
    }
}
