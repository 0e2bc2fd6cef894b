package com.brarario.android.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 应用内消息总线：监听者按消息 id 注册，消息在 UI 线程分发.
 * A message sent on the UI thread is delivered at once; one sent from another thread, or while
 * delivery is deferred (the application is still creating its components), is posted to the UI
 * thread.
 */
public class MessageCenter
{
    public interface Listener
    {
        void onMessage(int id, Object data);
    }

    private final SparseArray<ArrayList<Listener>> listeners = new SparseArray<ArrayList<Listener>>();

    private volatile boolean deferred = false;

    /**
     * Adds the listener for this id; registering the same listener twice for one id has no
     * further effect.
     */
    public void register(Listener inListener, int inId)
    {
        if (inListener == null)
        {
            return;
        }
        synchronized (listeners)
        {
            ArrayList<Listener> list = listeners.get(inId);
            if (list == null)
            {
                list = new ArrayList<Listener>();
                listeners.put(inId, list);
            }
            if (!list.contains(inListener))
            {
                list.add(inListener);
            }
        }
    }

    /**
     * Removes the listener from every id; a delivery in progress skips it from then on.
     */
    public void unregister(Listener inListener)
    {
        synchronized (listeners)
        {
            for (int i = 0; i < listeners.size(); ++i)
            {
                listeners.valueAt(i).remove(inListener);
            }
        }
    }

    /**
     * The extra value is not handed to listeners; onMessage receives the id and data only.
     */
    public void sendMessage(int inId, Object inData, Object inExtra)
    {
        if (!deferred && Looper.myLooper() == Looper.getMainLooper())
        {
            deliver(inId, inData);
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(new MessageDelivery(this, inId, inData));
        }
    }

    /**
     * While deferred, every message is posted, so nothing reaches a listener before the
     * application has started all its components.
     */
    void setDeferred(boolean inDeferred)
    {
        deferred = inDeferred;
    }

    final void deliver(int inId, Object inData)
    {
        ArrayList<Listener> snapshot;
        synchronized (listeners)
        {
            ArrayList<Listener> list = listeners.get(inId);
            if (list == null || list.isEmpty())
            {
                return;
            }
            snapshot = new ArrayList<Listener>(list);
        }
        for (Listener listener : snapshot)
        {
            if (isRegistered(listener, inId))
            {
                listener.onMessage(inId, inData);
            }
        }
    }

    private boolean isRegistered(Listener inListener, int inId)
    {
        synchronized (listeners)
        {
            ArrayList<Listener> list = listeners.get(inId);
            return list != null && list.contains(inListener);
        }
    }

    static final class MessageDelivery implements Runnable
    {
        final MessageCenter owner;
        final int id;
        final Object data;

        MessageDelivery(MessageCenter inOwner, int inId, Object inData)
        {
            owner = inOwner;
            id = inId;
            data = inData;
        }

        @Override
        public void run()
        {
            owner.deliver(id, data);
        }
    }
}
