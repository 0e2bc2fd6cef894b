/*
 * Fetches the latest version from ShopApi each time the component starts and keeps it for
 * UpdateActivity; version stays null until VersionFetchCallback accepts one.
 */
package com.dorsarix.ydb.versionupdate;

import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBVersion;

/**
 * load Platform version
 */
public class UpdateLoader extends ComponentBase {
    DBVersion version;
    private ShopApi apiService;

    public DBVersion getVersion() {
        return version;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must be set before fetchVersion, which uses it directly.
        apiService = getComponent(ShopApi.class);
        fetchVersion();
    }

    public void fetchVersion() {
        apiService.fetchLatestVersion(new VersionFetchCallback(this, null, 0));
    }

}
