/*
 * A component that sends every server command the shop screens use and hands each parsed reply to
 * the caller. onCreate builds the HttpClient, and onStart looks up UserManager and splits the app
 * version. Both must have run before any request, because sendSignedRequest reads those fields.
 * Most public methods only put their arguments into a HashMap and call sendSignedRequest with a
 * command name and a callback class that parses the reply for the caller's AsyncResult.
 * sendSignedRequest adds uid, device, version, channel and platform fields, encrypts the map with
 * CryptoUtil, signs it with the session id when a user is held, and posts it to
 * AppConstants.apiUrl.
 */
package com.dorsarix.shop;

import com.AppConstants;
import com.ChannelHelper;
import com.alibaba.fastjson.JSONArray;
import com.obvevik.market.bean.MGeneralOrderList;
import com.obvevik.market.bean.MGoods;
import com.obvevik.market.bean.MOrderDetail;
import com.obvevik.market.bean.MProduct;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.brarario.android.core.HttpClient;
import com.brarario.android.core.JsonParams;
import com.brarario.android.core.Logger;
import com.brarario.android.core.RequestParams;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.bean.DBAvailableList;
import com.dorsarix.ydb.bean.DBBanner;
import com.dorsarix.ydb.bean.DBBatchBuyProductGroupBean;
import com.dorsarix.ydb.bean.DBBuyRecordBean;
import com.dorsarix.ydb.bean.DBClasses;
import com.dorsarix.ydb.bean.DBCouponsList;
import com.dorsarix.ydb.bean.DBDisableCouponList;
import com.dorsarix.ydb.bean.DBGetShareOrderBean;
import com.dorsarix.ydb.bean.DBGroupBuyRecordList;
import com.dorsarix.ydb.bean.DBMessage;
import com.dorsarix.ydb.bean.DBOrderDetail;
import com.dorsarix.ydb.bean.DBPastPublish;
import com.dorsarix.ydb.bean.DBPopWindowList;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.bean.DBProductGroupList;
import com.dorsarix.ydb.bean.DBPromotion;
import com.dorsarix.ydb.bean.DBShareOrderBeanList;
import com.dorsarix.ydb.bean.DBSplashBean;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.bean.DBUserBuyListBean;
import com.dorsarix.ydb.bean.DBUserBuyRecordList;
import com.dorsarix.ydb.bean.DBUserChargeRecoderList;
import com.dorsarix.ydb.bean.DBUserTransactionDetailsList;
import com.dorsarix.ydb.bean.DBVersion;
import com.dorsarix.ydb.bean.DBuserProductList;
import com.dorsarix.ydb.bean.FinishShareOrder;
import com.dorsarix.ydb.bean.HomeNameButton;
import com.dorsarix.ydb.bean.NewPublishBean;
import com.dorsarix.ydb.user.UserManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShopApi extends ComponentBase {

    /**
     * Set in onStart; each request reads the current user, the partner name and the session from
     * it.
     */
    UserManager userService;
    public HttpClient httpClient;
    /**
     * Overwritten at the start of every sendSignedRequest, so it holds the user as of the most
     * recent request, not a value kept across calls.
     */
    private DBUserBean currentUser;//当前用户
    /**
     * The version name split on dots, for example "2.10.3" becomes ["2", "10", "3"].
     * sendSignedRequest reads the first three parts.
     */
    String[] appVersionParts;//当前版本

    int pairCount = 2;
    int sortDefault = 7;

    /**
     * Returns null until onCreate has run.
     */
    public HttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //初始化服务器连接
        httpClient = new HttpClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //获取用户模块和版本号
        userService = getComponent(UserManager.class);
        // The version name needs at least three numeric dot-separated parts. With "1.2",
        // sendSignedRequest fails at index 2, and a part such as "3-beta" makes Integer.valueOf
        // throw.
        appVersionParts = YApplication.getInstance().getVersionName().split("\\.");
    }

    //////***********************************发送请求*********************************//////
    protected void sendSignedRequest(String cmd, HashMap<String, Object> data, AsyncResult<String> cb) {

        //parameters check
        if (data == null) {
            // A null map is replaced so that the common fields can still be added. A non-null map
            // passed by the caller is changed in place and keeps these extra keys afterward.
            data = new HashMap<>();
        }

        //put uid
        currentUser = userService.getUser();
        // A uid already supplied by the caller is kept. Otherwise the held user's uid is added;
        // with no user held, the request goes out without a uid.
        if (!data.containsKey("uid") && currentUser != null) {
            data.put("uid", currentUser.getUid());
        }

        // 请求的其他参数
        data.put("uuid", YApplication.uuid);
        // Each version part is sent as a number, so "2.10.3" gives major 2, minor 10 and revision
        // 3.
        data.put("app_major_ver", Integer.valueOf(appVersionParts[0]));
        data.put("app_minor_ver", Integer.valueOf(appVersionParts[1]));
        data.put("app_revision_ver", Integer.valueOf(appVersionParts[2]));
        data.put("channel", ChannelHelper.getChannel(YApplication.appContext));
        data.put("platform", 2);

        Logger.log(data.toString());

        // 请求参数封装
        RequestParams req = new RequestParams();
        req.put("cmd", cmd);
        req.put("partner", userService.getAppName());
        // The server receives all fields, common ones included, only inside this Base64 AES text.
        // Nothing goes in plain form apart from cmd, partner and sign.
        req.put("params", CryptoUtil.encryptRequest(data));

        // The sign is added only when a user is held. Before login, requests such as LoginByMobile
        // go out with just cmd, partner and params.
        if (currentUser != null) {
            String orgData = "cmd=" + cmd;
            // The map is encrypted a second time. Because the key and IV are fixed and the map has
            // not changed, the result equals the params value above, so the signed text matches
            // what is sent.
            orgData += "&params=" + CryptoUtil.encryptRequest(data);
            orgData += "&partner=" + userService.getAppName();
            // The session id is appended after a bare "&" with no key name. For example:
            // "cmd=UserInfo&params=<cipher>&partner=<app>&<sid>".
            orgData += "&" + currentUser.getSid();

            // trim removes the newline that Base64.DEFAULT puts at the end of the digest.
            String sign = CryptoUtil.md5Base64(orgData).toString().trim();
            req.put("sign", sign);
        }

        //get api server url
        String url = AppConstants.apiUrl;
        // ApiResponseCallback receives the caller's callback and the request parameters. It
        // handles the reply before the result reaches cb.
        httpClient.request(url, req, new ApiResponseCallback(this, null, 2, cb, req));
    }

    /**
     * 以JsonParams为参数发送签名请求
     */
    public void request(String cmd, JsonParams params, AsyncResult<String> cb) {
        // The JsonParams is passed where a HashMap<String, Object> is expected, so the common
        // fields are added to the caller's object itself.
        sendSignedRequest(cmd, params, cb);
    }

    //////***********************************用户接口*********************************//////
    /**
     * 获取当前用户信息
     */
    public void fetchUserInfo(AsyncResult<DBUserBean> cb) {

        // With no arguments, the request carries only the common fields, so the server identifies
        // the user from the uid and the signature.
        sendSignedRequest("UserInfo", null, new CurrentUserInfoCallback(this, null, 2, cb));
    }

    /**
     * Asked for by a web page (deep link page 15): reloads the signed-in user's data, so the
     * balance and state shown by the app follow what the page changed. The type is not read.
     */
    public void refresh(int type, AsyncResult cb) {
        // Goes through UserManager instead of sendSignedRequest, so no command is built here, and
        // cb is handed on unchanged.
        userService.refreshUser(cb);
    }

    /**
     * 获取用户的地址列表
     */
    public void fetchAddressList(AsyncResult<List<DBAddress>> cb) {

        sendSignedRequest("UserAddrList", null, new AddressListCallback(this, null, 2, cb));
    }

    /**
     * 添加新地址/修改地址
     */
    public void addUserAddress(long addr_id, DBAddr addr, String name, String mobile, boolean default_addr, AsyncResult<DBAddress> cb) {

        HashMap<String, Object> params = new HashMap<>();
        DBAddress userAddr = new DBAddress();
        userAddr.addr = addr;
        userAddr.name = name;
        userAddr.mobile = mobile;
        userAddr.is_default_addr = default_addr;
        userAddr.addr_id = addr_id;

        HashMap<String, Object> data = new HashMap<>();
        // The whole DBAddress object is nested under "user_addr", and fastjson turns it into a
        // nested JSON object when encryptRequest runs.
        data.put("user_addr", userAddr);

        sendSignedRequest("AddUserAddr", data, new AddressCallback(this, null, 2, cb));
    }

    /**
     * 删除地址
     */
    public void deleteUserAddress(long addr_id, AsyncResult cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("addr_id", addr_id);

        sendSignedRequest("DelUserAddr", params, new SimpleSuccessCallback(this, null, 2, cb));
    }

    //////***********************************商品接口*********************************//////
    /**
     * 开团商品列表
     */
    public void listProductGroups(int sortType, int groupStatus, int lastGroupId, int pageSize, AsyncResult<DBProductGroupList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("group_status", groupStatus);
        params.put("last_group_id", lastGroupId);
        params.put("page_size", pageSize);
        params.put("sort_type", sortType);

        // Paging works by id: the next page is fetched by passing the last group id of the page
        // already shown as last_group_id.
        sendSignedRequest("ProductGroupList", params, new ProductGroupFilterCallback(this, null, 2, cb));
    }

    /**
     * 根据productId和groupId获取开团详情
     */
    public void fetchProductGroupDetail(int productId, int groupId, AsyncResult<DBProductGroupDetailInfo> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("group_id", groupId);

        sendSignedRequest("ProductGroupDetailInfo", params, new ProductGroupDetailCallback(this, null, 2, cb));
    }

    /**
     * 购买开团商品
     */
    public void buyProductGroup(int group_id, int num, int pay_type, int[] coupon_ids, AsyncResult<Object> cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("buy_num", num);
        params.put("pay_type", pay_type);
        params.put("order_sn", "");
        // fastjson writes the int[] as a JSON array. By default it omits null map values, so a
        // null coupon_ids leaves the key out.
        params.put("coupon_ids", coupon_ids);

        sendSignedRequest("BuyProductGroup", params, new BuyNumCheckCallback(this, null, 2, cb));
    }

    /**
     * 开团支付记录列表
     */
    public void listGroupBuyRecords(int group_id, int lastRank, int pageSize, AsyncResult<DBGroupBuyRecordList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("last_rank", lastRank);
        params.put("page_size", pageSize);

        sendSignedRequest("GroupBuyRecordList", params, new GroupBuyRecordListCallback(this, null, 2, cb));
    }

    /**
     * 开奖商品列表
     */
    public void listUserBuyRecords(int target_uid, int group_state, int last_rank, int page_size, AsyncResult<DBUserBuyRecordList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("target_uid", target_uid);
        params.put("last_rank", last_rank);
        params.put("page_size", page_size);
        // The group_state argument is sent under the key group_status.
        params.put("group_status", group_state);
        params.put("forward", false);

        sendSignedRequest("UserBuyRecordList", params, new BuyRecordListCallback(this, null, 2, cb));
    }

    /**
     * 中奖商品列表
     */
    public void listUserProducts(int target_uid, long last_rank, int page_size, AsyncResult<DBuserProductList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("target_uid", target_uid);
        params.put("last_rank", last_rank);
        params.put("page_size", page_size);
        params.put("forward", false);

        sendSignedRequest("UserGetProductList", params, new ProductListCallback(this, null, 2, cb));
    }

    /**
     * 订单详情
     */
    public void fetchOrderDetail(int record_id, AsyncResult<DBOrderDetail> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("record_id", record_id);
        // ProductOrderDetailCallback parses the reply into DBOrderDetail for cb.
        sendSignedRequest("GetProductDetailInfo", params, new ProductOrderDetailCallback(this, null, 2, cb));
    }

    /**
     * 确认收货
     */
    public void confirmProductReceipt(int record_id, AsyncResult<Object> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("record_id", record_id);
        sendSignedRequest("ConfirmReceiptProduct", params, new SimpleCallback(this, null, 2, cb));
    }

    /**
     * 商品详情页
     */
    public void fetchProductDetailPage(int product_id, AsyncResult<String> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", product_id);
        // PageCallback delivers the reply as a String for cb.
        sendSignedRequest("ProductDetailPage", params, new PageCallback(this, null, 2, cb));
    }

    /**
     * 列出用户在组中的详情
     */
    public void listUserGroupBuyDetails(int target_uid, int group_id, int page_size, int last_rank, AsyncResult<List<DBUserBuyListBean>> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("target_uid", target_uid);
        params.put("group_id", group_id);
        params.put("page_size", page_size);
        params.put("last_rank", last_rank);

        // BuyListCallback delivers a List of DBUserBuyListBean for cb.
        sendSignedRequest("UserBuyGroupDetailList", params, new BuyListCallback(this, null, 2, cb));
    }

    /**
     * 获取默认地址
     */
    public void fetchDefaultAddress(AsyncResult<DBAddress> callback) {
        sendSignedRequest("UserDefaultAddr", null, new DefaultAddressCallback(this, null, 2, callback));
    }

    /**
     * 绑定地址
     */
    public void bindAddress(int record_id, long addr_id, String mark, AsyncResult callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("record_id", record_id);
        params.put("addr_id", addr_id);
        // A null mark is left out of the JSON, as fastjson drops null map values by default.
        params.put("mark", mark);
        sendSignedRequest("BindAddr", params, new VoidCallback(this, null, 2, callback));
    }

    //////***********************************其他接口*********************************//////
    /**
     * 滚动记录列表\最新揭晓列表记录：
     */
    public void listLatestBuyRecords(long lastRank, AsyncResult<List<DBBuyRecordBean>> callback) {

        HashMap<String, Object> params = new HashMap<>();
        // The paging value goes under "start" rather than "last_rank". This command is also sent
        // by listBuyRecordsHistory, which differs only in type 0, size 20 and its callback class.
        params.put("start", lastRank);
        params.put("type", 1);
        params.put("size", 12);

        sendSignedRequest("GetLatestRecords", params, new BuyRecordCallback(this, null, 2, callback));
    }

    /**
     * 揭晓中奖/全部揭晓
     */
    public void listBuyRecordsHistory(long lastRank, AsyncResult<List<DBBuyRecordBean>> callback) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("start", lastRank);
        map.put("type", 0);
        map.put("size", 20);

        // Same GetLatestRecords command as listLatestBuyRecords, but with type 0, a page of 20 and
        // LuckyBuyRecordCallback.
        sendSignedRequest("GetLatestRecords", map, new LuckyBuyRecordCallback(this, null, 2, callback));
    }

    /**
     * 更新姓名和身份证号
     */
    public void updateIdentity(String name, String idNumber, AsyncResult callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("identity_number", idNumber);

        sendSignedRequest("UpdateIdentity", params, new StringResultCallback(this, null, 0, callback));
    }

    /**
     * 获取验证码
     */
    public void requestSmsCode(String mobile, AsyncResult<Integer> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);

        // The mobile number is sent as the given String, without any format check here.
        sendSignedRequest("GetSmsVerifyCode", params, new SendCodeCallback(this, null, 2, callback));
    }

    /**
     * 手机号登录
     */
    public void loginByMobile(String mobile, String code, AsyncResult<DBUserBean> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_verify_code", code);

        // UserInfoCallback turns the login reply into a DBUserBean for the callback. If no user is
        // held yet, this request has no sign.
        sendSignedRequest("LoginByMobile", params, new UserInfoCallback(this, null, 2, callback));
    }

    /**
     * 退出登出
     */
    public void logout(AsyncResult<DBUserBean> callback) {
        // Sent like any other signed request, so the current session id is part of the signature.
        // VoidCallback delivers no parsed data.
        sendSignedRequest("Logout", null, new VoidCallback(this, null, 2, callback));
    }

    /**
     * 获取首页banner列表
     */
    public void fetchBanners(AsyncResult<List<DBBanner>> callback) {
        sendSignedRequest("GetBannerList", null, new BannerListCallback(this, null, 0, callback));
    }


    /**
     * 获取最新发布的商品列表
     */
    public void listLatestPublishes(int lastGroupId, AsyncResult<List<NewPublishBean>> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("last_group_id", lastGroupId);
        params.put("page_size", 10);

        // The page size is fixed at 10 items. lastGroupId tells the server where the previous page
        // ended.
        sendSignedRequest("GetLatestPublishs", params, new NewPublishListCallback(this, null, 0, callback));
    }

    /**
     * 消息列表
     */
    public void fetchMessages(int lastMessageId, AsyncResult<List<DBMessage>> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("msgid", lastMessageId);

        // The last message id is sent as "msgid" and marks where the list continues.
        sendSignedRequest("MsgRecord", params, new MessageListCallback(this, null, 0, cb));
    }

    /**
     * 获取充值记录
     */
    public void listDeposits(int uid, int pageSize, int lastRank, AsyncResult<DBUserChargeRecoderList> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", pageSize);
        params.put("last_rank", lastRank);
        // Only page_size, last_rank and order_status are put in the map. The uid field comes from
        // the common step in sendSignedRequest.
        params.put("order_status", 2);

        sendSignedRequest("GetUserDepositList", params, new ChargeRecordCallback(this, null, 0, callback));
    }

    /**
     * 获取消费记录
     */
    public void listConsumeRecords(int uid, int pageSize, int lastRank, AsyncResult<DBUserTransactionDetailsList> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", pageSize);
        params.put("last_rank", lastRank);
        // The uid argument goes out as target_uid. The uid of the signed-in user is still added
        // separately by sendSignedRequest.
        params.put("target_uid", uid);

        sendSignedRequest("GetUserConsumeList", params, new TransactionListCallback(this, null, 0, callback));
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(HashMap<String, Object> args, AsyncResult<String> callback) {
        // args may be null. Otherwise the caller's map gets the common fields added and is sent as
        // it stands, so its keys must be the ones the server expects for UpdateUserInfo.
        sendSignedRequest("UpdateUserInfo", args, new FailedReasonCallback(this, null, 2, callback));
    }

    /**
     * 获取错误信息
     */
    public String getNicknameError(int errcode) {

        // Purely local, with no request. Error 119 gives "nickname contains sensitive characters",
        // 210 gives "nickname already taken", and any other code gives an empty string.
        String msg = "";
        switch (errcode) {
            case 119:
                msg = "昵称包含敏感字符";
                break;

            case 210:
                msg = "昵称已被占用";
                break;
            default:
                break;
        }

        return msg;
    }

    /**
     * 上次查看的消息id
     */
    public void markMessageRead(int msgId, AsyncResult cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("last_read_id", msgId);

        Logger.log("上次阅读到" + msgId);
        // cb is passed straight to sendSignedRequest as its raw-typed AsyncResult<String>, with no
        // command-specific parsing callback.
        sendSignedRequest("UpdateMsgLastRead", params, cb);
    }

    //////***********************************优惠券****************************//////

    /**
     * 获取所有优惠券使用信息
     */
    public void fetchCoupons(AsyncResult<DBCouponsList> cb) {

        sendSignedRequest("GetCoupons", null, new CouponsListCallback(this, null, 2, cb));
    }

    /**
     * 获取不可用的优惠券列表
     */
    public void listDisabledCoupons(int groupid, int buy_coin, AsyncResult<DBDisableCouponList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        // The groupid argument is sent as last_id, and buy_coin as page_size.
        params.put("last_id", groupid);
        params.put("page_size", buy_coin);

        sendSignedRequest("GetDisabledCoupons", params, new DisableCouponListCallback(this, null, 2, cb));
    }

    //////***********************************activities*********************************//////
    /**
     * 获取最新版本信息
     */
    public void fetchLatestVersion(AsyncResult<DBVersion> cb) {

        sendSignedRequest("LatestVersion", null, new VersionCallback(this, null, 2, cb));
    }

    /**
     * 获取优惠券活动规则
     */
    public void fetchCouponActivities(AsyncResult<List<DBPromotion>> cb) {

        sendSignedRequest("GetCouponActivities", null, new PromotionRulesCallback(this, null, 2, cb));
    }

    /**
     * 获取商品晒单列表
     */
    public void listProductShareOrders(int product_id, long lastId, AsyncResult<DBShareOrderBeanList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("last_rank", lastId);
        params.put("page_size", 10);

        // The lastId argument is sent as last_rank, with a fixed page size of 10.
        sendSignedRequest("ProductShareOrders", params, new ShareOrderListCallback(this, null, 2, cb));
    }

    /**
     * 全部晒单商品
     */
    public void listFinishedShareOrders(long last_rank, AsyncResult<DBShareOrderBeanList> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("last_rank", last_rank);
        params.put("page_size", 10);

        sendSignedRequest("FinshShareOrderAll", params, new ShareOrderPageCallback(this, null, 2, cb));
    }

    /**
     * 获取商品往期揭晓记录
     */
    public void fetchPreviousPublished(int productId, long lastId, AsyncResult<DBPastPublish> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("last_rank", lastId);
        params.put("page_size", 10);

        sendSignedRequest("PreviousPublished", params, new PastPublishCallback(this, null, 2, cb));
    }


    /**
     * 获取用户已经晒单列表
     *
     * @param target_uid 查询的用户id
     */
    public void fetchFinishedShareOrder(int target_uid, int lastRank, AsyncResult<FinishShareOrder> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("target_uid", target_uid);
        params.put("last_rank", lastRank);
        params.put("page_size", 10);

        // Pages of 10 orders, continuing from lastRank, for the user given as target_uid.
        sendSignedRequest("FinshShareOrder", params, new FinishShareOrderCallback(this, null, 2, cb));
    }

    /**
     * 待晒单列表
     */
    public void listWaitingShareOrders(int lastRank, AsyncResult<JSONObject> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("last_rank", lastRank);
        params.put("page_size", 20);

        // RawProtocolCallback hands the reply on as an org.json JSONObject, without mapping it to
        // a bean.
        sendSignedRequest("WaitShareOrder", params, new RawProtocolCallback(this, null, 2, cb));
    }

    /**
     * 添加一次晒单
     *
     * @param groupId 晒单的开团id
     * @param theme   晒单标题
     * @param detail  晒单的详情
     * @param imgKey  晒单图片的key
     */
    public void addShareOrder(int groupId, String theme, String detail, String imgKey, AsyncResult<JSONObject> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("theme", theme);
        params.put("detail", detail);
        // The image key is sent under "imgkey". This method only passes on a key that the caller
        // already has.
        params.put("imgkey", imgKey);

        sendSignedRequest("AddShareOrder", params, new ActionDoneCallback(this, null, 2, cb));
    }

    /**
     * 获取详情用于更新晒单
     */
    public void fetchShareOrderForUpdate(int shareOrderId, AsyncResult<DBGetShareOrderBean> cb) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("share_order_id", shareOrderId);

        sendSignedRequest("GetUpdateShareOrder", params, new ShareOrderDetailCallback(this, null, 2, cb));
    }

    /**
     * 获取所有弹出窗广告信息
     */
    public void fetchPopWindows(AsyncResult<DBPopWindowList> cb) {

        sendSignedRequest("IsPopWindow", null, new PopWindowListCallback(this, null, 2, cb));
    }

    /**
     * 闪屏页
     *
     * @param cb 转入bean数据
     */
    public void fetchSplashScreen(AsyncResult<DBSplashBean> cb) {

        sendSignedRequest("GetFlashScreenInfo", null, new SplashCallback(this, null, 2, cb));
    }

    /**
     * 首页按钮
     */
    public void fetchHomeButtons(AsyncResult<List<HomeNameButton>> cb) {

        sendSignedRequest("HomePageButtons", null, new HomeButtonsCallback(this, null, 2, cb));
    }


    // *****************************抽中商品****************************************
    /**
     * 兑换酷币
     */
    public void exchangeCoins(int recordId, AsyncResult callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("record_id", recordId);
        // ActionDoneSimpleCallback reports only that the action finished; the callback is
        // raw-typed, so it gets no typed data.
        sendSignedRequest("ExchangeCoins", params, new ActionDoneSimpleCallback(this, null, 0, callback));
    }

    /**
     * 充值话费
     */
    public void rechargeForMobile(int recordId, long phone, AsyncResult callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("record_id", recordId);
        // The long is sent as its decimal string, for example 12345 becomes "12345".
        params.put("mobile", String.valueOf(phone));
        sendSignedRequest("RechargeForMobile", params, new ActionDoneQuietCallback(this, null, 0, callback));
    }

    // *****************************new商城购物****************************************
    /**
     * @param lastRank 上一个页面的最后商品的rank值
     */
    public void listGeneralGoods(long lastRank, AsyncResult<MGoods> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("last_rank", lastRank);
        params.put("page_size", 10);

        // Pages of 10 goods, continuing from the rank of the last item already shown.
        sendSignedRequest("GeneralGoodsList", params, new GoodsCallback(this, null, 2, callback));
    }

    /**
     * 获取商城订单列表
     *
     * @param status   订单状态
     * @param lastRank 上一页面最后一个订单的rank值
     */
    public void listGeneralOrders(int status, long lastRank, AsyncResult<MGeneralOrderList> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("last_rank", lastRank);
        params.put("page_size", 10);
        params.put("status", status);

        sendSignedRequest("GeneralOrderList", params, new GeneralOrderListCallback(this, null, 2, callback));
    }

    /**
     * HomeGoods
     */
    public void fetchHomeGoods(AsyncResult<List<MProduct>> callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Asks for a fixed count of 2 home goods; GoodsListCallback delivers them as a List of
        // MProduct.
        params.put("count", 2);

        sendSignedRequest("HomeGoods", params, new GoodsListCallback(this, null, 2, callback));
    }

    /**
     * 点击立即支付，创建订单
     */
    public void createGeneralOrder(int product_id, int buy_num, long addr_id, String invoice_title, String invoice_content,
                                   String product_memo, AsyncResult<String> callback) {

        HashMap<String, Object> params = new HashMap<>();

        // fastjson's JSONArray and JSONObject are used so they serialize as nested JSON inside
        // params. The JSONObject is fully qualified because org.json.JSONObject is imported under
        // that simple name.
        final JSONArray productArray = new JSONArray();
        com.alibaba.fastjson.JSONObject singleProduct = new com.alibaba.fastjson.JSONObject();
        singleProduct.put("product_id", product_id);
        singleProduct.put("buy_num", buy_num);
        // The products array always holds a single entry, for example
        // [{"product_id":5,"buy_num":2}].
        productArray.add(singleProduct);
        params.put("products", productArray);

        com.alibaba.fastjson.JSONObject invoice = new com.alibaba.fastjson.JSONObject();
        invoice.put("type", 1);
        invoice.put("title", invoice_title);
        invoice.put("content", invoice_content);
        // The invoice goes out as its own nested object holding type, title and content.
        params.put("invoice", invoice);

        params.put("addr_id", addr_id);
        params.put("memo", product_memo);
        params.put("pay_type", 1);

        // OrderPayStringCallback delivers a String result to the caller.
        sendSignedRequest("CreateGeneralOrder", params, new OrderPayStringCallback(this, null, 2, callback));
    }

    /**
     * 获取订单详情的原始数据
     */
    public void fetchGeneralOrderRaw(String orderSn, AsyncResult<HashMap<String, Object>> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);

        // Sends the same GeneralOrderDetail command as fetchGeneralOrderDetail, but
        // PayInfoMapCallback returns the reply as a HashMap rather than MOrderDetail.
        sendSignedRequest("GeneralOrderDetail", params, new PayInfoMapCallback(this, null, 0, callback));
    }

    /**
     * 获取应用类型
     */
    public void fetchAppType(AsyncResult<Integer> callback) {
        sendSignedRequest("AppType", null, new AppTypeCallback(this, null, 2, callback));
    }

    /**
     * 点击列表查看订单详情
     */
    public void fetchGeneralOrderDetail(String orderSn, AsyncResult<MOrderDetail> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);

        // OrderDetailCallback parses the reply into MOrderDetail.
        sendSignedRequest("GeneralOrderDetail", params, new OrderDetailCallback(this, null, 2, callback));
    }

    /**
     * 取消订单
     */
    public void cancelGeneralOrder(String order_sn, AsyncResult callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        // The order is identified only by its order_sn string.
        sendSignedRequest("CancelGeneralOrder", params, new ProtocolExistsCallback(this, null, 2, callback));
    }

    /**
     * 确认收货
     */
    public void confirmGeneralReceipt(String order_sn, AsyncResult callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        // Same order_sn-only request as cancelGeneralOrder, but the reply goes to
        // ProtocolExistsNotifyCallback.
        sendSignedRequest("GeneralConfirmReceipt", params, new ProtocolExistsNotifyCallback(this, null, 2, callback));
    }

    //////***********************************批量购买*********************************//////
    /**
     * 商品分类
     */
    public void listGoodsClasses(AsyncResult<List<DBClasses>> callback) {

        // No arguments, so only the common fields are sent; the reply is parsed into a List of
        // DBClasses.
        sendSignedRequest("GoodsClassList", null, new DBClassesListCallback(this, null, 2, callback));
    }

    /**
     * 商品列表
     *
     * @param lastGroup 第几个开团
     * @param tag       分类标签
     * @param tagType   分类标签类型
     */
    public void listProductGroupsByClass(int lastGroup, int tag, int tagType, AsyncResult<List<DBProductGroup>> callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Pages of 15 groups, continuing from lastGroup, filtered by class tag and tag type.
        params.put("page_size", 15);
        params.put("last_group_id", lastGroup);
        params.put("class_tag", tag);
        params.put("class_tag_type", tagType);

        sendSignedRequest("ProductGroupListByClass", params, new ProductGroupListCallback(this, null, 2, callback));
    }

    /**
     * 查询批量购买可用的商品列表
     */
    public void listBatchBuyAvailable(int buyNum, int tag, int tagType, AsyncResult<DBAvailableList> callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("buy_num", buyNum);
        params.put("class_tag", tag);
        params.put("class_tag_type", tagType);

        // AvailableListCallback parses the reply into DBAvailableList.
        sendSignedRequest("BatchBuyAvailableList", params, new AvailableListCallback(this, null, 2, callback));
    }

    /**
     * 批量购买商品开团
     *
     * @param groupIds 开团id
     * @param buy_num  购买数量
     */
    public void batchBuyProductGroups(int[] groupIds, int buy_num, AsyncResult<DBBatchBuyProductGroupBean> callback) {

        HashMap<String, Object> params = new HashMap<>();
        // fastjson writes the group id array as a JSON array, for example [3,7]. The same buy_num
        // applies to every group in it.
        params.put("group_ids", groupIds);
        params.put("buy_num", buy_num);

        sendSignedRequest("BatchBuyProductGroup", params, new BatchBuyGroupCallback(this, null, 2, callback));
    }
}
