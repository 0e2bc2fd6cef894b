/*
 * Progress-dialog cancel handler that reports -1 and an empty string through the two-argument
 * onResult, and does nothing for a null callback.
 */
package com.brarario.android.core;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
    final ResultCallback callback;

    ProgressCancelListener(ResultCallback inCallback)
    {
        callback = inCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (callback != null)
        {
            callback.onResult(-1,"");
        }
    }
}
