/*
 * Stand-in for the app's backend (test code, not part of the app): the product group detail and
 * buying cmds (group detail, image-text page, buying with coins and coupons, a group's buy
 * records, coupons, batch buy) and the coin recharge order. Coupons, the
 * frozen accounts, the products taken off the shelf and the recharge orders are kept here; groups,
 * buy records and balances live in ShopData. The seed key "detail" holds the coupons every user
 * receives ("welcome_coupons", valid for valid_days from the first time the user's coupons are
 * read).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

final class DetailCommands {

    /** Answers the app's buy callback knows: coins frozen, not enough shares left, balance too low. */
    static final int FROZEN = 501;
    static final int NOT_ENOUGH_LEFT = 504;
    static final int OFF_SHELF = 505;
    static final int BALANCE_TOO_LOW = 506;
    /** ProductGroupDetailInfo for a product with no period in progress: the app asks again by group. */
    static final int NO_OPEN_PERIOD = 304;

    /** How long a sold-out group counts down before it is drawn, unless set otherwise. */
    static final long REVEAL_DELAY_MS = 3 * 60_000L;

    private static final long DAY_MS = 86_400_000L;

    private final ShopData data;
    /** The server's address, for the pictures of the pages made here. */
    private final Supplier<String> baseUrl;
    /** The goods classes, whose groups a batch buy by class offers. */
    private final BrowseCommands browse;
    private final JSONArray welcomeCoupons;

    private final Map<Integer, List<JSONObject>> coupons = new HashMap<>();
    private final Set<Integer> frozen = new HashSet<>();
    private final Set<Integer> offShelf = new HashSet<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private long revealDelayMs = REVEAL_DELAY_MS;
    private int nextCouponId = 1;
    private int nextOrder = 1;

    DetailCommands(ShopData data, JSONObject seed, Supplier<String> baseUrl, BrowseCommands browse) {
        this.data = data;
        this.baseUrl = baseUrl;
        this.browse = browse;
        this.welcomeCoupons = seed.getJSONArray("welcome_coupons");
    }

    void register(CommandTable table) {
        table.add("ProductGroupDetailInfo", this::groupDetail);
        table.add("ProductDetailPage", this::detailPage);
        table.add("BuyProductGroup", this::buy);
        table.add("GroupBuyRecordList", this::groupBuyRecords);
        table.add("GetCoupons", this::coupons);
        table.add("GetDisabledCoupons", this::disabledCoupons);
        table.add("BatchBuyAvailableList", this::batchAvailable);
        table.add("BatchBuyProductGroup", this::batchBuy);
        table.add("PayCreateOrder", this::createOrder);
    }

    synchronized void setFrozen(int uid, boolean isFrozen) {
        if (isFrozen) {
            frozen.add(uid);
        } else {
            frozen.remove(uid);
        }
    }

    synchronized void setRevealDelay(long ms) {
        revealDelayMs = ms;
    }

    synchronized void setOffShelf(int productId, boolean isOff) {
        if (isOff) {
            offShelf.add(productId);
        } else {
            offShelf.remove(productId);
        }
    }

    // ---------------------------------------------------------------- group detail

    /**
     * Params product_id, group_id. protocol.info as DBProductGroupDetailInfo. A product id other
     * than 0 asks for the product's period in progress (304 when it has none); 0 asks for the
     * group itself. status 4 when the product is off the shelf.
     */
    private synchronized JSONObject groupDetail(Call call) throws ApiError {
        data.revealDue(call.now);
        int productId = call.intParam("product_id", 0);
        ShopData.Group group;
        if (productId != 0) {
            group = data.openGroupOf(productId);
            if (group == null) {
                throw new ApiError(NO_OPEN_PERIOD, "该商品没有进行中的团期");
            }
        } else {
            group = requireGroup(call.intParam("group_id", 0));
        }
        JSONObject info = new JSONObject(true);
        synchronized (data) {
            info.put("status", offShelf.contains(group.productId) ? 4 : group.status);
            info.put("basic_info", data.groupJson(group));
            info.put("publish_time", group.publishTime);
            List<Integer> numbers = new ArrayList<>();
            if (call.user != null) {
                for (ShopData.BuyRecord record : data.recordsOf(group.groupId)) {
                    if (record.uid == call.user.uid) {
                        for (int i = 0; i < record.buyNum; i++) {
                            numbers.add((int) (record.firstNumber + i));
                        }
                    }
                }
            }
            info.put("self_numbers", numbers);
            if (group.status == ShopData.GROUP_REVEALED) {
                int bought = 0;
                ShopData.BuyRecord last = null;
                for (ShopData.BuyRecord record : data.recordsOf(group.groupId)) {
                    if (record.uid == group.luckyUid) {
                        bought += record.buyNum;
                        last = record;
                    }
                }
                info.put("lucky_user_info", userInfo(group.luckyUid, 0, bought, last.time, last.ip));
                info.put("lucky_num", group.luckyNum);
            }
            info.put("calc_detail_page", "/page/luck_help.html?group_id=" + group.groupId);
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("info", info);
        return protocol;
    }

    /** Params product_id. protocol.page: an HTML page of the product's name, text and pictures. */
    private JSONObject detailPage(Call call) throws ApiError {
        int productId = call.intParam("product_id", 0);
        if (!data.hasProduct(productId)) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这个商品");
        }
        JSONObject product = data.productInfo(productId);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h1>").append(product.getString("product_name")).append("</h1><p>")
                .append(product.getString("product_desc")).append("</p>");
        JSONArray images = product.getJSONArray("product_detail_images");
        if (images != null) {
            for (Object image : images) {
                html.append("<img src=\"").append(new Presenter(baseUrl.get()).url((String) image)).append("\"/>");
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("page", html.append("</body></html>").toString());
        return protocol;
    }

    // ---------------------------------------------------------------- buying

    /**
     * Params group_id, buy_num, pay_type (0: coins), order_sn, coupon_ids (none or one coupon of
     * the user's). Takes the price less the coupon from the balance and hands out buy_num numbers.
     * protocol.buy_num: the shares bought.
     */
    private synchronized JSONObject buy(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        data.revealDue(call.now);
        ShopData.Group group = requireGroup(call.intParam("group_id", 0));
        int buyNum = call.intParam("buy_num", 0);
        if (buyNum <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: buy_num");
        }
        if (call.intParam("pay_type", 0) != 0) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的支付方式");
        }
        JSONObject coupon = null;
        JSONArray couponIds = call.params.getJSONArray("coupon_ids");
        if (couponIds != null && couponIds.size() > 1) {
            throw new ApiError(ApiError.BAD_PARAM, "每次只能使用一张优惠券");
        }
        if (couponIds != null && couponIds.size() == 1) {
            coupon = usableCoupon(user, couponIds.getIntValue(0), call.now);
        }
        synchronized (data) {
            checkBuyable(user, group, buyNum);
            long price = (long) buyNum * group.unitPrice;
            long cost = price - (coupon == null ? 0 : discount(coupon, group.productId, price));
            if (cost > user.balance) {
                throw new ApiError(BALANCE_TOO_LOW, "余额不足");
            }
            data.buy(user, group, buyNum, cost, call.now, revealDelayMs, call.ip);
        }
        if (coupon != null) {
            coupon.put("use_time", String.valueOf(call.now));
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("buy_num", buyNum);
        return protocol;
    }

    private void checkBuyable(ShopData.User user, ShopData.Group group, int buyNum) throws ApiError {
        if (frozen.contains(user.uid)) {
            throw new ApiError(FROZEN, "夺宝币已被冻结");
        }
        if (offShelf.contains(group.productId)) {
            throw new ApiError(OFF_SHELF, "商品已下架");
        }
        if (group.status != ShopData.GROUP_IN_PROGRESS || group.currentCount + buyNum > group.totalCount) {
            throw new ApiError(NOT_ENOUGH_LEFT, "商品数量不足");
        }
    }

    /**
     * Params group_id, last_rank (0: the newest), page_size. protocol.group_id and records[] as
     * DBGroupUserInfo, newest first, each ranked below last_rank.
     */
    private JSONObject groupBuyRecords(Call call) throws ApiError {
        ShopData.Group group = requireGroup(call.intParam("group_id", 0));
        long lastRank = call.longParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 20, 50);
        List<ShopData.BuyRecord> records = data.recordsOf(group.groupId);
        JSONArray page = new JSONArray();
        for (int i = records.size() - 1; i >= 0 && page.size() < pageSize; i--) {
            ShopData.BuyRecord record = records.get(i);
            if (lastRank == 0 || record.rank < lastRank) {
                page.add(userInfo(record.uid, record.rank, record.buyNum, record.time, record.ip));
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("group_id", group.groupId);
        protocol.put("records", page);
        return protocol;
    }

    /** DBGroupUserInfo: rank, buy_time, uid, avatar, buy_num, nickname, city, ip (where the purchase came from). */
    private JSONObject userInfo(int uid, long rank, int buyNum, long time, String ip) {
        ShopData.User user = data.user(uid);
        JSONObject json = new JSONObject(true);
        json.put("rank", rank);
        json.put("buy_time", time);
        json.put("uid", uid);
        json.put("avatar", user.avatar);
        json.put("buy_num", buyNum);
        json.put("nickname", user.nickname);
        json.put("city", user.city);
        json.put("ip", ip);
        return json;
    }

    // ---------------------------------------------------------------- coupons

    /** protocol.coupons[]: the user's coupons neither used nor expired, as DBCoupon. */
    private synchronized JSONObject coupons(Call call) throws ApiError {
        JSONArray list = new JSONArray();
        for (JSONObject coupon : couponsOf(call.requireUser(), call.now)) {
            if (!used(coupon) && coupon.getLongValue("valid_end") >= call.now) {
                list.add(ShopData.copy(coupon));
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("coupons", list);
        return protocol;
    }

    /**
     * Params last_id (0: the first page), page_size. protocol.coupons[]: the user's used or
     * expired coupons, newest id first, below last_id; protocol.last_id: the page's last id, 0
     * when no more follow.
     */
    private synchronized JSONObject disabledCoupons(Call call) throws ApiError {
        int lastId = call.intParam("last_id", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        List<JSONObject> disabled = new ArrayList<>();
        List<JSONObject> all = couponsOf(call.requireUser(), call.now);
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject coupon = all.get(i);
            if ((used(coupon) || coupon.getLongValue("valid_end") < call.now)
                    && (lastId == 0 || coupon.getIntValue("coupon_id") < lastId)) {
                disabled.add(coupon);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = 0; i < disabled.size() && i < pageSize; i++) {
            page.add(ShopData.copy(disabled.get(i)));
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("last_id", disabled.size() > pageSize ? page.getJSONObject(pageSize - 1).getIntValue("coupon_id") : 0);
        protocol.put("coupons", page);
        return protocol;
    }

    /** The user's coupons, oldest first; the seed's welcome coupons the first time. */
    private List<JSONObject> couponsOf(ShopData.User user, long now) {
        List<JSONObject> list = coupons.get(user.uid);
        if (list == null) {
            list = new ArrayList<>();
            for (Object o : welcomeCoupons) {
                JSONObject coupon = ShopData.copy((JSONObject) o);
                int validDays = coupon.getIntValue("valid_days");
                coupon.remove("valid_days");
                coupon.put("coupon_id", nextCouponId++);
                coupon.put("use_time", "0");
                coupon.put("get_time", String.valueOf(now));
                coupon.put("coupon_code", String.format("C%08d", coupon.getIntValue("coupon_id")));
                coupon.put("valid_start", now);
                coupon.put("valid_end", now + validDays * DAY_MS);
                if (!coupon.containsKey("apply_to_products")) {
                    coupon.put("apply_to_products", new JSONArray());
                }
                list.add(coupon);
            }
            coupons.put(user.uid, list);
        }
        return list;
    }

    private static boolean used(JSONObject coupon) {
        return Long.parseLong(coupon.getString("use_time")) > 0;
    }

    private JSONObject usableCoupon(ShopData.User user, int couponId, long now) throws ApiError {
        for (JSONObject coupon : couponsOf(user, now)) {
            if (coupon.getIntValue("coupon_id") == couponId && !used(coupon)
                    && coupon.getLongValue("valid_start") <= now && now <= coupon.getLongValue("valid_end")) {
                return coupon;
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "优惠券不可用");
    }

    /**
     * What the coupon takes off a price (hundredths): type 1 its value; types 2 and 3 value
     * percent, capped at max_value when that is 100 or more. It must apply to the product and the
     * price must reach its threshold.
     */
    private static long discount(JSONObject coupon, int productId, long price) throws ApiError {
        if (coupon.getIntValue("apply_to_specified") == 1
                && !coupon.getJSONArray("apply_to_products").contains(productId)) {
            throw new ApiError(ApiError.BAD_PARAM, "优惠券不适用于该商品");
        }
        if (price < coupon.getLongValue("threshold")) {
            throw new ApiError(ApiError.BAD_PARAM, "未达到优惠券使用门槛");
        }
        long off;
        if (coupon.getIntValue("type") == 1) {
            off = coupon.getLongValue("value");
        } else {
            off = price * coupon.getLongValue("value") / 100;
            long cap = coupon.getLongValue("max_value");
            if (cap >= 100) {
                off = Math.min(off, cap);
            }
        }
        return Math.min(off, price);
    }

    // ---------------------------------------------------------------- batch buy

    /**
     * Params buy_num, class_tag, class_tag_type. protocol.list[]: the groups in progress with
     * buy_num shares left, of those the class (class_tag, class_tag_type) lists;
     * protocol.payables: buy_num shares of each, in hundredths.
     */
    private JSONObject batchAvailable(Call call) throws ApiError {
        call.requireUser();
        int buyNum = call.intParam("buy_num", 0);
        if (buyNum <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: buy_num");
        }
        int tag = call.intParam("class_tag", 0);
        int tagType = call.intParam("class_tag_type", 0);
        JSONArray list = new JSONArray();
        long payables = 0;
        synchronized (data) {
            for (ShopData.Group group : data.openGroups()) {
                if (group.totalCount - group.currentCount < buyNum || offShelf.contains(group.productId)
                        || !browse.inClass(group, tag, tagType)) {
                    continue;
                }
                list.add(data.groupJson(group));
                payables += (long) buyNum * group.unitPrice;
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("payables", payables);
        protocol.put("list", list);
        return protocol;
    }

    /**
     * Params group_ids[], buy_num. Buys buy_num shares in each group, all or none. protocol.buy_num,
     * out_of_pocket (hundredths) and orders[] {group (after the purchase), order_sn}.
     */
    private synchronized JSONObject batchBuy(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        data.revealDue(call.now);
        int buyNum = call.intParam("buy_num", 0);
        JSONArray ids = call.params.getJSONArray("group_ids");
        if (buyNum <= 0 || ids == null || ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误");
        }
        List<ShopData.Group> groups = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            ShopData.Group group = requireGroup(ids.getIntValue(i));
            if (groups.contains(group)) {
                throw new ApiError(ApiError.BAD_PARAM, "重复的团期: " + group.groupId);
            }
            groups.add(group);
        }
        JSONArray orders = new JSONArray();
        long total = 0;
        synchronized (data) {
            for (ShopData.Group group : groups) {
                checkBuyable(user, group, buyNum);
                total += (long) buyNum * group.unitPrice;
            }
            if (total > user.balance) {
                throw new ApiError(BALANCE_TOO_LOW, "余额不足");
            }
            for (ShopData.Group group : groups) {
                ShopData.BuyRecord record = data.buy(user, group, buyNum, (long) buyNum * group.unitPrice, call.now, revealDelayMs, call.ip);
                JSONObject order = new JSONObject(true);
                order.put("group", data.groupJson(group));
                order.put("order_sn", "B" + record.rank);
                orders.add(order);
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("buy_num", buyNum);
        protocol.put("out_of_pocket", total);
        protocol.put("orders", orders);
        return protocol;
    }

    // ---------------------------------------------------------------- recharge

    /**
     * Params amount (hundredths). protocol.data: the order string the pay SDK is handed. The order
     * is kept unpaid; nothing is credited until a payment is confirmed, which this stand-in never
     * receives.
     */
    private synchronized JSONObject createOrder(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        long amount = call.longParam("amount", 0);
        if (amount <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: amount");
        }
        String orderSn = String.format("R%d%06d", call.now, nextOrder++);
        JSONObject order = new JSONObject(true);
        order.put("uid", user.uid);
        order.put("amount", amount);
        order.put("paid", false);
        orders.put(orderSn, order);
        JSONObject protocol = new JSONObject(true);
        protocol.put("data", "out_trade_no=\"" + orderSn + "\"&subject=\"夺宝币充值\"&total_fee=\""
                + (amount / 100) + "." + String.format("%02d", amount % 100) + "\"");
        return protocol;
    }

    private ShopData.Group requireGroup(int groupId) throws ApiError {
        ShopData.Group group = data.group(groupId);
        if (group == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这个团期: " + groupId);
        }
        return group;
    }
}
