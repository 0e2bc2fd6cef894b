package com;

/**
 * 应用配置：服务器地址、页面地址、加密密钥、客服电话和本地目录.
 * Every server address derives from host; setHost points them all at another server (tests and
 * the start example use it for the stand-in server). setStorageDir does the same for the local
 * directories (YApplication sets it to the app's external storage folder).
 */
public class AppConstants
{
    /**
     * AES key for request params and reply bodies (16 bytes: AES-128).
     */
    public static final String aesKey = "Dx7kQ2mP9vR4tW6z";

    /**
     * Customer-service phone.
     */
    public static final String SERVICE_PHONE = "010-12345678";

    /**
     * Base address of the server, without a trailing '/'.
     */
    public static String host = "http://localhost:8080";

    /**
     * Signed API calls (ShopApi).
     */
    public static String apiUrl;
    /**
     * Image upload host as "name:port" without scheme (the upload SDK adds it and posts to "/").
     */
    public static String uploadHost;
    /**
     * The "玩家福利" web tab, also the product list's help page.
     */
    public static String url;
    /**
     * Page the embedded web tab keeps loading in place instead of opening a new screen.
     */
    public static String DEFAULT_URL;
    /**
     * Help page of the "我的" tab.
     */
    public static String helpUrl;
    /**
     * Service agreement (about screen).
     */
    public static String serverUrl;
    /**
     * User agreement linked from the login screen.
     */
    public static String BUY_BOOK_URL;
    /**
     * Coupon conversion page (opened through DeepLinkRouter).
     */
    public static String CONVERT_COUPON_URL;
    /**
     * Help page of the "最新揭晓" tab (opened through DeepLinkRouter).
     */
    public static String Luck_help;
    /**
     * Shared link of a share order; the group id is appended.
     */
    public static String SHARE_URL;
    /**
     * Shared link of a product group; the Base64 of the group id is appended.
     */
    public static String SHARE_URL_PREFIX;

    /**
     * Root of the app's files on external storage, ending with '/'.
     */
    public static String storageDir = "/sdcard/Android/data/com.dorsarix.shop/";
    /**
     * Cache folder, counted and emptied by the settings screen.
     */
    public static String cacheDir;
    /**
     * Folder of edited (cropped) photos, ending with '/'.
     */
    public static String PHOTO_DIR;
    /**
     * Folder of camera shots, ending with '/'; a file name is appended.
     */
    public static String CHAT_TAKE_IMG;

    static
    {
        setHost(host);
        setStorageDir(storageDir);
    }

    /**
     * Points every server address at this base, e.g. "http://127.0.0.1:34567".
     */
    public static void setHost(String base)
    {
        host = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        apiUrl = host + "/api";
        int scheme = host.indexOf("://");
        uploadHost = scheme >= 0 ? host.substring(scheme + 3) : host;
        url = host + "/page/welfare.html";
        DEFAULT_URL = url;
        helpUrl = host + "/page/help.html";
        serverUrl = host + "/page/service.html";
        BUY_BOOK_URL = host + "/page/agreement.html";
        CONVERT_COUPON_URL = host + "/page/convert_coupon.html";
        Luck_help = host + "/page/luck_help.html";
        SHARE_URL = host + "/share/order?group_id=";
        SHARE_URL_PREFIX = host + "/share/group?id=";
    }

    /**
     * Places the local folders under this directory.
     */
    public static void setStorageDir(String dir)
    {
        storageDir = dir.endsWith("/") ? dir : dir + "/";
        cacheDir = storageDir + "cache";
        PHOTO_DIR = storageDir + "photo/";
        CHAT_TAKE_IMG = storageDir + "camera/";
    }
}
