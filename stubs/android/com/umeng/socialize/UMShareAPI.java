/*
 * Stand-in for UMShareAPI of the umeng share SDK (com.umeng.socialize; no registry serves the SDK).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Keeps the share that ShareAction handed to the share sheet and reports its outcome when the
 * activity receives the sheet's result: RESULT_OK is a share, anything else a cancel.
 */
public class UMShareAPI {

    static final int REQUEST_SHARE = 0x5348;

    private static UMShareAPI instance;

    private SHARE_MEDIA      pendingPlatform;
    private UMShareListener  pendingListener;

    private UMShareAPI() {

    }

    public static synchronized UMShareAPI get(Context context) {

        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void setPending(SHARE_MEDIA platform, UMShareListener listener) {

        pendingPlatform = platform;
        pendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != REQUEST_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        setPending(null, null);
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
