/*
 * Text watcher that rewrites spaces and slashes in the activity's edit box as underscores, unless
 * allowSpaces or allowSlashes permits them. onTextChanged records where the latest change landed
 * and how many characters it inserted, and afterTextChanged rescans only that range.
 */
package com.peltarix.LiteTrakAx;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class UnderscoreTextWatcher implements TextWatcher
{
    final EditTextActivity m_activity;
    int m_nStart = 0;
    int m_nCount = 0;

    UnderscoreTextWatcher(EditTextActivity activity)
    {
        m_activity = activity;
    }

    // Replaces disallowed spaces and slashes in the changed range with underscores
    @Override
    public final void afterTextChanged(Editable editable)
    {
        String strInBuffer = editable.toString();
        int nCount = m_nCount;
        // Clamps the scan to the end of the text. Example: pasting "a b" into an empty box gives
        // start 0 and count 3, so indexes 0 to 2 are checked and the space at 1 becomes an
        // underscore.
        if (m_nStart + m_nCount >= editable.length())
            nCount = strInBuffer.length() - m_nStart;
        // Detached while editing so its own replace calls do not re-enter it; each replacement
        // swaps one character for one, so the recorded indexes stay valid.
        m_activity.editText.removeTextChangedListener(this);
        for (int nIndex = 0; nIndex < nCount; nIndex++)
        {
            try
            {
                if (m_nStart + nIndex < editable.length())
                {
                    char ch = editable.charAt(m_nStart + nIndex);
                    if (ch == ' ' && !m_activity.allowSpaces)
                    {
                        editable.replace(m_nStart + nIndex, m_nStart + nIndex + 1, "_");
                    }
                    else if (ch == '/' && !m_activity.allowSlashes)
                    {
                        editable.replace(m_nStart + nIndex, m_nStart + nIndex + 1, "_");
                    }
                    continue;
                }
                Log.e("[J]TrakAx", "[EditTextActivity] [FAIL] caught out of bounds exception:" + (nIndex + m_nStart) + " is >= " + editable.length() + ".");
            }
            catch (Exception exception)
            {
                Log.e("[J]TrakAx", "[EditTextActivity] [WARN]  afterTextChanged: Handled error.");
                if (!m_activity.allowSpaces)
                {
                    String strInput = editable.toString();
                    // Fallback after an exception: when spaces are not allowed, every space and
                    // slash in the whole text is replaced, and setText runs only if that changed
                    // something.
                    String strFixed = strInput.replaceAll("[// ]", "_");
                    if (strInput.compareTo(strFixed) != 0)
                        m_activity.editText.setText(strFixed);
                }
            }
            break;
        }
        m_activity.editText.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        m_nStart = start;
        m_nCount = count;
    }
}
