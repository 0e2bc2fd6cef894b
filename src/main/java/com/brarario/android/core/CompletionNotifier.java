/*
 * Bridges TaskExecutor to an AsyncResult: when its own onComplete runs with willError false, it
 * forwards the stored success flag to the task.
 */
package com.brarario.android.core;

class CompletionNotifier extends TracedCallback
{
    final AsyncResult task;
    final boolean success;

    CompletionNotifier(AsyncResult inTask, boolean isSuccess)
    {
        task = inTask;
        success = isSuccess;
    }

    @Override
    protected void onComplete(boolean willError)
    {
        if (!willError)
        {
            task.onComplete(success);
        }
    }
}
