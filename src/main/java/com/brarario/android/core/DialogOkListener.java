/*
 * OK-button handler that calls the callback's no-argument onResult, matching what cancel does, and
 * skips a null callback.
 */
package com.brarario.android.core;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener
{
    final ResultCallback callback;

    DialogOkListener(ResultCallback inCallback)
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
