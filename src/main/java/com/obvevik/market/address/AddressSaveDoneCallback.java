/*
 * Finishes binding a newly saved address to a record: on success it broadcasts message 4089 with
 * no payload and schedules DelayFinishCallback to close the edit screen after a delay of 500.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.TaskExecutor;

class AddressSaveDoneCallback extends AsyncResult
{
    final AddressSaveCallback owner;

    AddressSaveDoneCallback(AddressSaveCallback owner, Object tag, int priority)
    {
        super(tag, priority);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean success)
    {
        if(success)
        {
            DTApplication.getInstance().getMessageCenter().sendMessage(4089, null, null);
            TaskExecutor.instance.schedule(500, 0, new DelayFinishCallback(this));
        }
    }
}
