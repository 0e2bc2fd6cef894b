/*
 * Shows the update dialog for the version held by UpdateLoader and drives its download. The
 * download button swaps the dialog for the progress view and calls startDownload, which builds the
 * OkHttp request on the main thread and hands the response to ApkDownloadCallback. A tap on the
 * root view closes the screen unless the update is forced (need_update 1). It saves the version
 * string to the "ydb" preferences so VersionFetchCallback skips that version later, and sets the
 * flag the download loop polls. Back is ignored for forced updates in the same way.
 */
package com.dorsarix.ydb.versionupdate;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBVersion;
import com.dorsarix.ydb.view.DBProgress;

/**
 * 版本更新
 */
public class UpdateActivity extends DTActivity implements View.OnClickListener {
    private TextView downloadButton;
    private RelativeLayout dialogView, downloadingView, rootLayout;
    private TextView contentText;
    DBProgress downloadProgress;
    DBVersion version;
    /**
     * Written here on the main thread and read by ApkDownloadCallback on OkHttp's thread after
     * every chunk.
     */
    public boolean dismissedWhileDownloading = false;
    private volatile boolean downloading = false;
    private UpdateLoader updateLoader;

    public void clearContentViews() {
        rootLayout.setBackgroundColor(0);
        rootLayout.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // Forced update: back does nothing, so the dialog cannot be left this way.
        if (version.getNeed_update() != 1) {
            clearContentViews();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateLoader = getComponent(UpdateLoader.class) ;
        // getDesc is called on this right away, so UpdateLoader must already hold a version, which
        // only VersionFetchCallback sets.
        version = updateLoader.getVersion();

        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_update, null);
        rootLayout.setOnClickListener(this);

        setContentView(rootLayout);
        downloadButton = (TextView) rootLayout.findViewById(R.id.download_btn);
        downloadButton.setOnClickListener(this);
        dialogView = (RelativeLayout) rootLayout.findViewById(R.id.dialog_view);
        downloadingView = (RelativeLayout) rootLayout.findViewById(R.id.downloading_view);
        dialogView.setVisibility(View.VISIBLE);
        contentText = (TextView) rootLayout.findViewById(R.id.content_update);
        contentText.setText(version.getDesc());
        downloadProgress = (DBProgress) rootLayout.findViewById(R.id.down_progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_btn:
                dialogView.setVisibility(View.INVISIBLE);
                downloadingView.setVisibility(View.VISIBLE);
                startDownload();
                break;
            case R.id.activity_update:
                if (version.getNeed_update() != 1) {
                    // VersionFetchCallback compares the next fetched version's toString with this
                    // value and stays silent on a match.
                    UpdateActivity.this.getSharedPreferences("ydb", MODE_PRIVATE).edit()
                            .putString("version", version.toString()).commit();
                    if (downloadingView.getVisibility() == View.VISIBLE) {
                        // The running download then returns at its next chunk without installing.
                        dismissedWhileDownloading = true;
                    }
                    clearContentViews();
                    finish();
                }
                break;
        }
    }

    /**
     * Back to the dialog after a failed download, so that it can be started again.
     */
    final void showDownloadFailed() {
        // Reverses the swap made by the download button.
        downloadingView.setVisibility(View.INVISIBLE);
        dialogView.setVisibility(View.VISIBLE);
        showToast("下载失败，请稍后重试");
    }

    final void startDownload() {
        downloading = true;

        // The request is built only on the main thread; elsewhere StartDownloadTask calls this
        // method again.
        if (!DisplayUtil.isMainThread()) {
            TaskExecutor.instance.schedule(0, 0, new StartDownloadTask(this));
        } else {
            Request request = new Request.Builder().url(version.getDownload_url()).build();
            // enqueue returns at once; the body is read later by ApkDownloadCallback off the main
            // thread.
            UpdateActivity.this.getComponent(ShopApi.class).getHttpClient().getClient().newCall(request).enqueue(new ApkDownloadCallback(this));
        }
    }
}
