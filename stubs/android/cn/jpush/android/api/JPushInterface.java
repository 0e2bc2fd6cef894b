/*
 * Stand-in for JPushInterface of the JPush push-service SDK (cn.jpush.android.api; no registry
 * serves the SDK). There is no push service behind it: setting the alias or tags always succeeds.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Alias and tags of this device. Each call reports code 0 with the alias and tags it set to its
 * callback, afterwards on the main thread as the SDK reports after its round trip.
 */
public final class JPushInterface {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JPushInterface() {

    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {

        report(callback, 0, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, final TagAliasCallback callback) {

        Set<String> copy = tags == null ? null : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        report(callback, 0, null, copy);
    }

    private static void report(final TagAliasCallback callback, final int code, final String alias, final Set<String> tags) {

        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {

                callback.gotResult(code, alias, tags);
            }
        });
    }
}
