/*
 * Starts HTTP requests on their own threads and keeps a table of per-request bookkeeping keyed by
 * a generated id. It also holds default header values for user agent, accept and encoding, which
 * RequestRunnable receives through the manager reference.
 */
package com.brarario.android.core;

import android.util.SparseArray;

import java.util.List;

public class HttpRequestManager
{
    public interface ProgressListener
    {
        void onProgress(int state, int progress);
    }

    static class RequestTask
    {
        public int id;
        public int state;
        public boolean finished;
        /**
         * Starts null when a request is created.
         */
        public List<ResultCallback> callbacks;

        private RequestTask()
        {
        }
    }

    SparseArray<RequestTask> tasks;
    private int nextId;
    String userAgent;
    String accept;
    String acceptEncoding;

    public HttpRequestManager()
    {
        nextId = 0;
        tasks = new SparseArray<RequestTask>();
        userAgent = "Mozilla/5.0 (compatible)";
        accept = "*/*";
        acceptEncoding = "gzip";
    }

    /**
     * Synchronized so that id generation and the table insert cannot interleave. Ids start at 1
     * and increase by one per call, so the first request returns 1 and the second returns 2; after
     * Integer.MAX_VALUE calls they wrap to negative. The task is stored before its thread starts,
     * and each call creates a new Thread.
     */
    public synchronized int startRequest(boolean doPost, String ifModifiedSince, String inputUrl, int inChannelId, ProgressListener inProgressListener, AsyncResult<Object> inResult)
    {
        nextId = nextId + 1;
        int requestId = nextId;
        RequestTask task = new RequestTask();
        tasks.put(requestId, task);
        task.id = requestId;
        task.state = 0;
        task.finished = false;
        task.callbacks = null;
        Thread th = new Thread(new RequestRunnable(this, inputUrl, inResult, task, ifModifiedSince, doPost, inChannelId, inProgressListener));
        th.start();
        return requestId;
    }
}
