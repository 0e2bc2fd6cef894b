/*
 * Stand-in for ShareAction of the umeng share SDK (com.umeng.socialize; no registry serves the
 * SDK). Instead of the platforms' own SDKs it hands the title, text and link to Android's share
 * sheet (ACTION_SEND through Intent.createChooser).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: target, media and listener, then share(). The listener hears onStart at once, then
 * onResult or onCancel when the share sheet returns to the activity (through
 * UMShareAPI.onActivityResult), or onError when no app can take the share.
 */
public class ShareAction {

    static final String CHOOSER_TITLE = "分享到";

    private final Activity  activity;
    private SHARE_MEDIA     platform;
    private UMImage         image;
    private UMWeb           web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {

        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {

        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {

        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {

        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {

        this.callback = callback;
        return this;
    }

    public void share() {

        if (callback != null) {
            callback.onStart(platform);
        }
        String title = web != null ? web.getTitle() : null;
        StringBuilder text = new StringBuilder();
        if (web != null) {
            append(text, web.getTitle());
            append(text, web.getDescription());
            append(text, web.getUrl());
        } else if (image != null) {
            append(text, image.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        UMShareAPI api = UMShareAPI.get(activity);
        api.setPending(platform, callback);
        try {
            activity.startActivityForResult(Intent.createChooser(send, CHOOSER_TITLE), UMShareAPI.REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            api.setPending(null, null);
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }

    private static void append(StringBuilder text, String part) {

        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
