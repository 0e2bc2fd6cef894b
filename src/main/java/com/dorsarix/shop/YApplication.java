package com.dorsarix.shop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.AppConstants;
import com.ChannelHelper;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.brarario.android.core.PreferenceUtil;
import com.dorsarix.ydb.ProductGroupDetail.CouponPresenter;
import com.dorsarix.ydb.ProductList.ProductListModel;
import com.dorsarix.ydb.UserJoin.UserJoinListViewModel;
import com.dorsarix.ydb.address.AddressManager;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.index.BuyRecordLoader;
import com.dorsarix.ydb.message.MessageManager;
import com.dorsarix.ydb.money.MoneyRecordModel;
import com.dorsarix.ydb.order.OrderListModel;
import com.dorsarix.ydb.pastpublish.PastPublishDataLoader;
import com.dorsarix.ydb.pay.PayManager;
import com.dorsarix.ydb.promotion.PromotionStore;
import com.dorsarix.ydb.shareorder.ShareOrderService;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.user.share.MyShareModel;
import com.dorsarix.ydb.versionupdate.UpdateLoader;
import com.obvevik.market.address.AddressController;
import com.obvevik.market.index.ProductListLoader;
import com.obvevik.market.order.OrderLoader;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.Collections;
import java.util.UUID;

/**
 * 应用入口：创建全部组件，保存设备标识与屏幕宽度，提供版本号.
 */
public class YApplication extends DTApplication implements MessageCenter.Listener {

    public static YApplication instance;
    public static YApplication app;
    public static Context appContext;
    /**
     * Random id made on the first start and kept in the preferences, sent with every API call.
     */
    public static String uuid;
    public static int screenWidth;

    private final Cache cache = new Cache();
    private final SessionManager sessionManager = new SessionManager();

    public static YApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        appContext = getApplicationContext();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        uuid = PreferenceUtil.getString(this, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.putString(this, "uuid", uuid);
        }
        // The local folders live beside the app's external cache folder, so the settings
        // screen's cache is that folder; without external storage they go to internal storage.
        File cacheFolder = getExternalCacheDir();
        if (cacheFolder == null) {
            cacheFolder = getCacheDir();
        }
        AppConstants.setStorageDir(cacheFolder.getParent());

        // Each component finds the ones added before it from its onCreate. MessageManager listens
        // for the user messages that UserManager sends while it is created.
        getMessageCenter().register(this, 65297);
        addComponent(new MessageDatabaseHelper());
        addComponent(new ShopApi());
        addComponent(new PayManager());
        addComponent(new MessageManager());
        addComponent(new UserManager());
        addComponent(new ImageUploader());
        addComponent(new PromotionStore());
        addComponent(new UpdateLoader());
        addComponent(new BuyRecordLoader());
        addComponent(new ProductListModel());
        addComponent(new PastPublishDataLoader());
        addComponent(new UserJoinListViewModel());
        addComponent(new OrderListModel());
        addComponent(new MoneyRecordModel());
        addComponent(new AddressManager());
        addComponent(new CouponPresenter());
        addComponent(new ShareOrderService());
        addComponent(new MyShareModel());
        addComponent(new ProductListLoader());
        addComponent(new OrderLoader());
        addComponent(new AddressController());
        startComponents();
    }

    /**
     * Creates the local folders; called once the permissions are granted.
     */
    public void init() {
        DisplayUtil.makeDirs(AppConstants.cacheDir);
        DisplayUtil.makeDirs(AppConstants.PHOTO_DIR);
        DisplayUtil.makeDirs(AppConstants.CHAT_TAKE_IMG);
        getDownloadDir();
    }

    /**
     * When a user signs in (65297), names this device to the push service: the alias is the
     * user's id, the tag the channel.
     */
    @Override
    public void onMessage(int id, Object data) {
        DBUserBean user = getComponent(UserManager.class).getUser();
        if (id == 65297 && user != null) {
            JPushInterface.setAlias(this, String.valueOf(user.uid), new JPushAliasCallback(this));
            JPushInterface.setTags(this, Collections.singleton(ChannelHelper.getChannel(this)), new JPushTagCallback(this));
        }
    }

    /**
     * The manifest's versionName, "major.minor.revision".
     */
    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public Cache getCache() {
        return cache;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * The app's internal cache folder, which holds the web pages' cache and databases.
     */
    public final class Cache {

        /**
         * Deletes everything inside the folder; the folder itself stays.
         */
        public void clear() {
            File[] children = getCacheDir().listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }

        private void delete(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            file.delete();
        }
    }

    /**
     * The web session: the cookies that carry the signed-in user into web pages.
     */
    public static final class SessionManager {

        public void clear() {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
    }
}
