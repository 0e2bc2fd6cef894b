/*
 * Decides whether a fetched version should prompt an update. Only a successful, non-null result
 * with has_new_version 1 whose toString differs from the string UpdateActivity saved under
 * "version" in the "ydb" preferences is stored in the loader and announced with message 65303.
 */
package com.dorsarix.ydb.versionupdate;

import android.content.Context;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBVersion;

class VersionFetchCallback extends AsyncResult<DBVersion> {
    final UpdateLoader loader;

    VersionFetchCallback(UpdateLoader pLoader, Object requestIdentifier, int cacheExpired) {
        super(requestIdentifier, cacheExpired);
        loader = pLoader;
    }

    @Override
    protected void onComplete(boolean pSuccess) {
        if (pSuccess && getResult() != null) {
            if (getResult().getHas_new_version() == 1) {
                String version = YApplication.instance.getSharedPreferences("ydb", Context.MODE_PRIVATE)
                        .getString("version", "");
                // A version the user already dismissed matches the saved string and is skipped.
                if (!version.equals(getResult().toString())) {
                    loader.version = getResult();
                    loader.sendMessage(65303, null, null);
                }
            }
        }
    }
}
