/*
 * Negative-button handler for progress dialogs that reports -1 and an empty string, the same
 * values as cancellation.
 */
package com.brarario.android.core;

import android.content.DialogInterface;

final class ProgressNegativeListener implements DialogInterface.OnClickListener
{
    final ResultCallback callback;

    ProgressNegativeListener(ResultCallback inCallback)
    {
        callback = inCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.onResult(-1,"");
        }
    }
}
