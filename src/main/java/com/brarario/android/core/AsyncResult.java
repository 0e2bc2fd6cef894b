/*
 * Tracks each pending asynchronous result in a shared static set and makes sure it completes only
 * once. A result registers itself on construction. The first call to succeed, fail or cancelByTag
 * removes it from the set and records the status, data and error fields. It then submits a
 * CompletionNotifier to TaskExecutor on the result's channel and priority, and that notifier later
 * calls the subclass's onComplete. Every access to the set goes through static synchronized
 * methods, so the class lock guards it.
 */
package com.brarario.android.core;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 异步返回值基类，结果设置后通过 TaskExecutor 分发完成回调.
 *
 * @param <T> 回调处理的类型
 */
public abstract class AsyncResult<T>
{
    /**
     * Holds every result that has been constructed but not yet succeeded, failed or been canceled.
     */
    private static HashSet<AsyncResult<?>> runningTasks = new HashSet<AsyncResult<?>>();

    private static synchronized void register(final AsyncResult<?> inTask)
    {
        // add returns false only when this same instance is already in the set, and the assertion
        // reports that case.
        Logger.assertTrue(runningTasks.add(inTask));
    }

    private static synchronized boolean unregister(final AsyncResult<?> inTask)
    {
        return runningTasks.remove(inTask);
    }

    public static synchronized void cancelByTag(final Object inTag)
    {
        // A null tag cancels nothing.
        if (inTag != null)
        {
            Iterator<AsyncResult<?>> iterator = runningTasks.iterator();
            while (iterator.hasNext())
            {
                AsyncResult<?> task = iterator.next();
                // Tags are compared by identity, so an equal but distinct tag object does not
                // match.
                if (task.getTag() == inTag)
                {
                    task.canceled = true;
                    task.dispatch(false, ResultStatus.DTAsyncResCanceled, null, 0, null);
                    // Removing through the iterator keeps the loop valid. It also makes any later
                    // succeed or fail on this task a no-op, because unregister then returns false.
                    iterator.remove();
                }
            }
        }
    }

    // result status
    public enum ResultStatus
    {
        DTAsyncResSuccess,
        DTAsyncResCanceled,
        DTAsyncResFailed,
    }

    // meta data
    private Object tag;
    private int channelId;
    private int priority;
    private boolean canceled;
    private String creationTrace;

    // result data
    private ResultStatus status;
    private int errorCode;
    private String errorMessage;
    private T result;

    public AsyncResult(Object inTag, int inPriority)
    {
        tag = inTag;
        priority = inPriority;
        channelId = 0;
        canceled = false;
        // Status reads Success until a result is dispatched.
        status = ResultStatus.DTAsyncResSuccess;
        errorCode = 0;
        errorMessage = null;
        result = null;
        // Records class, method, file and line of stack frame 3 as the creation site.
        StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
        creationTrace = trace.getClassName() + "：：" + trace.getMethodName() + "(" + trace.getFileName() + "：" + trace.getLineNumber();
        // Registering last makes the task visible to cancelByTag and lets the first completion
        // call dispatch.
        register(this);
    }

    public AsyncResult(Object inTag, int inPriority, int inChannel)
    {
        tag = inTag;
        priority = inPriority;
        channelId = inChannel;
        canceled = false;
        status = ResultStatus.DTAsyncResSuccess;
        errorCode = 0;
        errorMessage = null;
        result = null;
        StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
        creationTrace = trace.getClassName() + "：：" + trace.getMethodName() + "(" + trace.getFileName() + "：" + trace.getLineNumber();
        register(this);
    }

    public Object getTag()
    {
        return tag;
    }

    public void succeed()
    {
        succeed(null);
    }

    public void succeed(T data)
    {
        // unregister succeeds only for the first completion. For example, if succeed runs and then
        // fail, fail finds the task gone and dispatches nothing.
        if (unregister(this))
            dispatch(true, ResultStatus.DTAsyncResSuccess, data, 0, null);
    }

    public void fail(ResultStatus inStatus, String inErrorMessage)
    {
        if (unregister(this))
            dispatch(false, inStatus, null, 0, inErrorMessage);
    }

    public void fail(ResultStatus inStatus, int inErrorCode, String inErrorMessage)
    {
        if (unregister(this))
            dispatch(false, inStatus, null, inErrorCode, inErrorMessage);
    }

    private void dispatch(boolean willSuccess, ResultStatus inStatus, T data, int inErrorCode, String inErrorMessage)
    {
        status = inStatus;
        result = data;
        errorCode = inErrorCode;
        errorMessage = inErrorMessage;
        // The fields are written before submitting, so onComplete can read getStatus, getResult
        // and the error getters.
        TaskExecutor.instance.submit(channelId, priority, new CompletionNotifier(this, willSuccess));
    }

    protected int getErrorCode()
    {
        return errorCode;
    }

    protected String getErrorMessage()
    {
        if(!TextUtils.isEmpty(errorMessage))
        {
            // The message is trimmed first, so "  Unable to resolve host x" also matches. The
            // field itself is overwritten, so later calls return the localized network-failure
            // text.
            if(errorMessage.trim().startsWith("Unable to resolve host"))
                errorMessage = "联网失败，请检查网络";
        }
        return errorMessage;
    }

    public ResultStatus getStatus()
    {
        return status;
    }

    public T getResult()
    {
        return result;
    }

    /**
     * The argument is true only when the dispatch came from succeed, and false for fail or cancel.
     */
    protected abstract void onComplete(boolean willError);
}
