/*
 * Runs one download on the thread that calls run: it opens the connection with the manager's
 * headers, streams the body into a .part file beside the target, then moves that file onto the
 * target path. Each success, HTTP error and IOException ends in finish. finish sets the task's
 * state to 2, removes the task from the manager's tasks under the manager's lock, and reports to
 * the result and to each callback the task holds. State 1 is set when run starts, and progress
 * reports carry that value.
 */
package com.brarario.android.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * 下载任务：把 url 的内容写入本地文件 filePath，写完后才替换旧文件.
 * The result succeeds with the file path. Progress (percent of the announced length) goes to the
 * listener through the executor on the given channel.
 */
class RequestRunnable implements Runnable
{
    final HttpRequestManager owner;
    final String filePath;
    final AsyncResult<Object> result;
    /**
     * Shared with the manager: run and finish write its state and finished fields, and finish
     * removes it from the manager's map by its id.
     */
    final HttpRequestManager.RequestTask task;
    final String url;
    final boolean doPost;
    final int channelId;
    final HttpRequestManager.ProgressListener progressListener;

    RequestRunnable(HttpRequestManager inOwner, String inFilePath, AsyncResult<Object> inResult, HttpRequestManager.RequestTask inTask, String inUrl, boolean inDoPost, int inChannelId, HttpRequestManager.ProgressListener inProgressListener)
    {
        owner = inOwner;
        filePath = inFilePath;
        result = inResult;
        task = inTask;
        url = inUrl;
        doPost = inDoPost;
        channelId = inChannelId;
        progressListener = inProgressListener;
    }

    @Override
    public void run()
    {
        // Marks the download as running before any network work starts.
        task.state = 1;
        HttpURLConnection connection = null;
        File target = new File(filePath);
        // On an IOException this file is deleted, and any earlier file at the target path stays
        // untouched.
        File partial = new File(filePath + ".part");
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("User-Agent", owner.userAgent);
            connection.setRequestProperty("Accept", owner.accept);
            connection.setRequestProperty("Accept-Encoding", owner.acceptEncoding);
            // A POST sends an empty body: fixed-length mode with length 0, and the output stream
            // is closed before the response is read.
            if (doPost)
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }
            // getResponseCode sends the request; a code outside 200 to 299 fails with that code,
            // and no body is read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300)
            {
                finish(false, code, "HTTP " + code + " " + connection.getResponseMessage());
                return;
            }
            // getContentLength gives -1 when the server announces no length, which turns progress
            // reports off below.
            long total = connection.getContentLength();
            InputStream input = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding()))
            {
                input = new GZIPInputStream(input);
                // The announced length is the compressed one, so no percentage can be given.
                total = -1;
            }
            File parent = partial.getParentFile();
            // Creates missing folders; if this fails, opening the FileOutputStream throws and the
            // catch below handles it.
            if (parent != null && !parent.exists())
            {
                parent.mkdirs();
            }
            OutputStream output = new FileOutputStream(partial);
            try
            {
                byte[] buffer = new byte[8192];
                long received = 0;
                int lastProgress = -1;
                int count;
                while ((count = input.read(buffer)) != -1)
                {
                    output.write(buffer, 0, count);
                    received += count;
                    if (total > 0)
                    {
                        // Progress in whole percent, e.g. 4096 of 10000 bytes gives 40 and 8192
                        // gives 81; a report is scheduled only when this value changes.
                        int progress = (int) (received * 100 / total);
                        if (progress != lastProgress)
                        {
                            lastProgress = progress;
                            reportProgress(progress);
                        }
                    }
                }
            }
            finally
            {
                // Both streams are closed on success and on failure; an error while closing is
                // caught below like a read error.
                output.close();
                input.close();
            }
            // The old file is deleted first because File.renameTo does not reliably replace an
            // existing file.
            if (target.exists() && !target.delete())
            {
                finish(false, -1, "cannot replace " + filePath);
                return;
            }
            if (!partial.renameTo(target))
            {
                finish(false, -1, "cannot write " + filePath);
                return;
            }
            finish(true, 0, null);
        }
        catch (IOException e)
        {
            // Removes the half-written file; the finally block below still disconnects.
            partial.delete();
            finish(false, -1, e.getMessage());
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    private void reportProgress(int inProgress)
    {
        if (progressListener != null)
        {
            // The report runs later through TaskExecutor on channelId, so the task state is copied
            // into it now.
            TaskExecutor.instance.schedule(0, channelId, new ProgressReport(progressListener, task.state, inProgress));
        }
    }

    /**
     * Marks the task done, drops it from the manager, then tells the result and the task's
     * callbacks.
     */
    private void finish(boolean inSuccess, int inCode, String inMessage)
    {
        task.state = 2;
        task.finished = true;
        List<ResultCallback> callbacks;
        // Locks on the manager, the same object that guards its tasks map; the callbacks list is
        // read inside the lock and iterated outside it.
        synchronized (owner)
        {
            owner.tasks.remove(task.id);
            callbacks = task.callbacks;
        }
        if (inSuccess)
        {
            // Success hands back the file path, not the downloaded bytes.
            result.succeed(filePath);
        }
        else
        {
            result.fail(AsyncResult.ResultStatus.DTAsyncResFailed, inCode, inMessage);
        }
        if (callbacks != null)
        {
            for (ResultCallback callback : callbacks)
            {
                // Success calls the no-argument onResult; failure passes the HTTP code, or -1 for
                // local and transport errors, together with the message.
                if (inSuccess)
                {
                    callback.onResult();
                }
                else
                {
                    callback.onResult(inCode, inMessage);
                }
            }
        }
    }

    /**
     * Carries one progress value to the listener through TaskExecutor; the listener is not called
     * when willError is true.
     */
    static final class ProgressReport extends TracedCallback
    {
        final HttpRequestManager.ProgressListener listener;
        final int state;
        final int progress;

        ProgressReport(HttpRequestManager.ProgressListener inListener, int inState, int inProgress)
        {
            listener = inListener;
            state = inState;
            progress = inProgress;
        }

        @Override
        protected void onComplete(boolean willError)
        {
            if (!willError)
            {
                listener.onProgress(state, progress);
            }
        }
    }
}
