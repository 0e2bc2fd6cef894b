package com.brarario.android.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 任务分发：channel 0 在 UI 线程（主 Looper）执行，其他 channel 各有一个后台线程.
 * A task runs through cb.onComplete(false). When that throws, or the task cannot be queued, the
 * task gets onComplete(true) instead; the exception is logged with the task's creation trace.
 */
public class TaskExecutor
{
    public enum TaskStatus
    {
        Waiting,
        Running,
        Finished,
        Canceled,
    }

    public static final TaskExecutor instance = new TaskExecutor();

    /**
     * One single-thread executor per background channel, created on first use. Queued tasks run
     * by priority (higher first), then in submission order.
     */
    private final SparseArray<ThreadPoolExecutor> channels = new SparseArray<ThreadPoolExecutor>();

    /**
     * Waits out the delays of background tasks, then hands them to their channel.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ChannelThreadFactory(-1));

    private final AtomicLong sequence = new AtomicLong();

    private TaskExecutor()
    {
    }

    /**
     * Runs the callback after delayMs milliseconds on the given channel.
     */
    public void schedule(int delayMs, int channel, TracedCallback cb)
    {
        final ChannelTask task = new ChannelTask(channel, 0, sequence.incrementAndGet(), cb);
        cb.status = TaskStatus.Waiting;
        cb.finished = false;
        if (channel == 0)
        {
            // A new Handler per call: it always targets the current main looper.
            new Handler(Looper.getMainLooper()).postDelayed(task, Math.max(delayMs, 0));
        }
        else if (delayMs <= 0)
        {
            enqueue(task);
        }
        else
        {
            try
            {
                timer.schedule(new DelayedEnqueue(this, task), delayMs, TimeUnit.MILLISECONDS);
            }
            catch (RejectedExecutionException e)
            {
                task.cancel();
            }
        }
    }

    /**
     * Runs the callback as soon as possible on the given channel; on a background channel a
     * higher priority runs before queued lower ones.
     */
    public void submit(int channel, int priority, TracedCallback cb)
    {
        final ChannelTask task = new ChannelTask(channel, priority, sequence.incrementAndGet(), cb);
        cb.status = TaskStatus.Waiting;
        cb.finished = false;
        if (channel == 0)
        {
            new Handler(Looper.getMainLooper()).post(task);
        }
        else
        {
            enqueue(task);
        }
    }

    final void enqueue(ChannelTask task)
    {
        try
        {
            getChannel(task.channel).execute(task);
        }
        catch (RejectedExecutionException e)
        {
            task.cancel();
        }
    }

    private ThreadPoolExecutor getChannel(int channel)
    {
        synchronized (channels)
        {
            ThreadPoolExecutor executor = channels.get(channel);
            if (executor == null)
            {
                executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                        new PriorityBlockingQueue<Runnable>(), new ChannelThreadFactory(channel));
                channels.put(channel, executor);
            }
            return executor;
        }
    }

    static final class ChannelTask implements Runnable, Comparable<ChannelTask>
    {
        final int channel;
        final int priority;
        final long order;
        final TracedCallback callback;

        ChannelTask(int inChannel, int inPriority, long inOrder, TracedCallback inCallback)
        {
            channel = inChannel;
            priority = inPriority;
            order = inOrder;
            callback = inCallback;
        }

        @Override
        public void run()
        {
            callback.status = TaskStatus.Running;
            try
            {
                callback.onComplete(false);
                callback.status = TaskStatus.Finished;
            }
            catch (RuntimeException e)
            {
                Log.e("TaskExecutor", "task failed on channel " + channel + ", created at " + callback.trace, e);
                cancel();
            }
            finally
            {
                callback.finished = true;
            }
        }

        /**
         * Reports the task as not run normally: onComplete(true). A failure there is only logged.
         */
        void cancel()
        {
            callback.status = TaskStatus.Canceled;
            try
            {
                callback.onComplete(true);
            }
            catch (RuntimeException e)
            {
                Log.e("TaskExecutor", "task failed while canceled, created at " + callback.trace, e);
            }
            finally
            {
                callback.finished = true;
            }
        }

        @Override
        public int compareTo(ChannelTask other)
        {
            if (priority != other.priority)
            {
                return priority > other.priority ? -1 : 1;
            }
            return order < other.order ? -1 : (order == other.order ? 0 : 1);
        }
    }

    static final class DelayedEnqueue implements Runnable
    {
        final TaskExecutor owner;
        final ChannelTask task;

        DelayedEnqueue(TaskExecutor inOwner, ChannelTask inTask)
        {
            owner = inOwner;
            task = inTask;
        }

        @Override
        public void run()
        {
            owner.enqueue(task);
        }
    }

    static final class ChannelThreadFactory implements ThreadFactory
    {
        final int channel;

        ChannelThreadFactory(int inChannel)
        {
            channel = inChannel;
        }

        @Override
        public Thread newThread(Runnable r)
        {
            Thread thread = new Thread(r, channel < 0 ? "TaskExecutor-timer" : "TaskExecutor-" + channel);
            // Background channels never keep the process alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    }
}
