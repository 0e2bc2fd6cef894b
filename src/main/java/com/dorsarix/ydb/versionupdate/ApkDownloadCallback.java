/*
 * Handles the OkHttp response of the APK download that UpdateActivity starts. It streams the body
 * into <download dir>/<app name>.apk and posts a percentage through TaskExecutor after every chunk
 * of up to 2048 bytes. At the end of the stream it opens the file with the package installer
 * through a FileProvider URI, exits the whole app for a forced update, and finishes the activity.
 * A failed request, a non-success status or any exception while writing schedules
 * DownloadFailedTask, and the writing path also deletes the file first.
 */
package com.dorsarix.ydb.versionupdate;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.brarario.android.core.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * downloadCallBack
 */

class ApkDownloadCallback implements Callback {
    final UpdateActivity activity;

    ApkDownloadCallback(UpdateActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // No response arrived, so only the failure task is scheduled.
        TaskExecutor.instance.schedule(0, 0, new DownloadFailedTask(activity));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        byte buf[] = new byte[2048];
        int len = 0;
        // One path serves the write, the installer URI and the delete in the catch block.
        String name = activity.getApp().getDownloadDir() + "/" + activity.getApp().getAppName() + ".apk";
        try {
            if (!response.isSuccessful()) {
                // Routing a bad status through the catch gives it the same cleanup as a broken
                // stream.
                throw new IOException("HTTP " + response.code());
            }
            inputStream = response.body().byteStream();
            long total = response.body().contentLength();
            File file = new File(name);
            long sum = 0;
            fileOutputStream = new FileOutputStream(file);
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
                sum += len;
                // Float math avoids integer division: 1024 of 4096 bytes gives 0.25 * 100 = 25.
                final int progress = (int) (sum * 1.0f / total * 100);

                // dismissed by the user: stop without installing
                if (activity.dismissedWhileDownloading) {
                    // Checked after every chunk; the finally block still closes both streams.
                    return;
                }
                Log.d("h_bl", "progress=" + progress);
                TaskExecutor.instance.schedule(0, 0, new DownloadProgressTask(this, progress));
            }
            fileOutputStream.flush();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // Without this grant the installer could not read the content URI; the authority must
            // match the provider declared for this package.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(name)), "application/vnd.android.package-archive");
            activity.startActivity(intent);

            // need_update 1 marks a forced update, so the app exits once the installer is
            // launched.
            if (activity.version.getNeed_update() == 1) {
                activity.getApp().exitApp();
            }

            activity.finish();
        } catch (Exception e) {
            // nothing usable was installed: drop the file and offer the download again
            new File(name).delete();
            TaskExecutor.instance.schedule(0, 0, new DownloadFailedTask(activity));
        } finally {
            // Each stream is closed in its own try so one failing close cannot skip the other;
            // close errors are ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
            }
        }

    }
}
