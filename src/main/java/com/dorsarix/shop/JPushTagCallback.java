/*
 * Receives the JPush result of a tag request and logs only its integer result code, followed by a
 * space.
 */
package com.dorsarix.shop;

import cn.jpush.android.api.TagAliasCallback;

import com.brarario.android.core.Logger;

import java.util.Set;

class JPushTagCallback implements TagAliasCallback {
    final YApplication app;

    JPushTagCallback(final YApplication app) {
        this.app = app;
    }

    @Override
    public void gotResult(int i, String s, Set<String> tags) {
        Logger.log(i + " ");
    }
}
