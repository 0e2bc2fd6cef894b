/*
 * Stand-in for UMShareListener of the umeng share SDK (com.umeng.socialize; no registry serves the
 * SDK).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Told when a share starts and how it ended: shared, failed or cancelled. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
