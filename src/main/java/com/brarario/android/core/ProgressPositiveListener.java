/*
 * Positive-button handler for progress dialogs that calls the no-argument onResult, and does
 * nothing when the callback is null.
 */
package com.brarario.android.core;

import android.content.DialogInterface;

final class ProgressPositiveListener implements DialogInterface.OnClickListener
{
    final ResultCallback callback;

    ProgressPositiveListener(ResultCallback inCallback)
    {
        callback = inCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.onResult();
        }
    }
}
