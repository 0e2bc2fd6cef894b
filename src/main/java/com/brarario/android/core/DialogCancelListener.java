/*
 * Dialog cancel handler that calls the callback's no-argument onResult, the same call the OK
 * button makes, and does nothing when the callback is null.
 */
package com.brarario.android.core;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final ResultCallback callback;

    DialogCancelListener(ResultCallback inCallback)
    {
        callback = inCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (callback != null)
        {
            callback.onResult();
        }
    }
}
