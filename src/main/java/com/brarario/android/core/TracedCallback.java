/*
 * Base for callbacks passed around for deferred completion, such as the CompletionNotifier that
 * AsyncResult submits to TaskExecutor. It records where it was created so the site can be traced.
 */
package com.brarario.android.core;

/**
 * 回调传递的基类，构造时记录创建位置用于追踪
 */
public abstract class TracedCallback
{
    protected TaskExecutor.TaskStatus status = null;
    protected boolean finished = false;
    protected String trace;                 // source where creates the task - for trace

    /**
     * Stack frames 3 and 4 are formatted as class::method(file:line). The outer frame 4 is written
     * first and joined to frame 3 by " ** ".
     */
    public TracedCallback()
    {
        StackTraceElement source = Thread.currentThread().getStackTrace()[3];
        StackTraceElement sourceAsync = Thread.currentThread().getStackTrace()[4];
        trace = sourceAsync.getClassName() + "：：" + sourceAsync.getMethodName() + "(" + sourceAsync.getFileName() + "：" + sourceAsync.getLineNumber() + ") ** "
                + source.getClassName() + "：：" + source.getMethodName() + "(" + source.getFileName() + "：" + source.getLineNumber() + ")";
    }

    protected abstract void onComplete(boolean willError);
}
