/*
 * Stand-in for UMImage of the umeng share SDK (com.umeng.socialize.media; no registry serves the
 * SDK).
 */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, from a resource or a URL, with an optional thumbnail. */
public class UMImage {

    private final int    resId;
    private final String url;
    private UMImage      thumb;

    public UMImage(Context context, int resId) {

        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {

        this.resId = 0;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {

        this.thumb = thumb;
    }

    /** The image's URL, or null for a resource image. */
    public String getUrl() {

        return url;
    }
}
