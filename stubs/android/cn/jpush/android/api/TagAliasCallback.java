/*
 * Stand-in for TagAliasCallback of the JPush push-service SDK (cn.jpush.android.api; no registry
 * serves the SDK).
 */
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of JPushInterface.setAlias / setTags: code 0 is success. */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
