/*
 * Stand-in for SystemUtils of the Tencent open SDK (com.tencent.open.utils; no registry serves the
 * SDK).
 */
package com.tencent.open.utils;

import android.os.Build;

public final class SystemUtils {

    private SystemUtils() {

    }

    /** The API level of the running Android. */
    public static int getAndroidSDKVersion() {

        return Build.VERSION.SDK_INT;
    }
}
