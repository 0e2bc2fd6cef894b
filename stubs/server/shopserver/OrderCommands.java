/*
 * Stand-in for the app's backend (test code, not part of the app): the prize, address and coin
 * account cmds. A prize record is made for every revealed group a user won (its record_status
 * starts at 3, waiting for an address or an exchange); the user's address book, the coin
 * deposits made by exchanging a prize and the purchases as spending records are answered from
 * the server's state. The seed's "recharge_cards" names the carrier of each top-up card product
 * and that carrier's number prefixes.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class OrderCommands {

    /** Record states as the app reads them. */
    static final int WAIT_ADDRESS = 3;
    static final int WAIT_DELIVERY = 4;
    static final int DELIVERED = 5;
    static final int RECEIVED = 6;
    static final int CLOSED = 9;

    /** optional_dispatch bits: 1 delivery to an address, 2 mobile top-up, 4 exchange for coins. */
    static final int DISPATCH_RECHARGE = 2;
    static final int DISPATCH_EXCHANGE = 4;

    /** The number belongs to another carrier than the top-up card (RechargeCallback). */
    static final int CARRIER_MISMATCH = 900;
    /** Deposit order states: 0 unpaid, 2 paid (ChargeRecordAdapter). */
    static final int DEPOSIT_PAID = 2;

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    static final class Prize {
        final int recordId;
        final int uid;
        final int groupId;
        int status = WAIT_ADDRESS;
        String statusAddition;
        JSONObject addr;
        String mark = "";
        long setAddrTime;
        long deliveryTime;
        long confirmTime;
        JSONObject express;

        Prize(int recordId, int uid, int groupId) {
            this.recordId = recordId;
            this.uid = uid;
            this.groupId = groupId;
        }
    }

    private final ShopData data;
    private final Map<Integer, Prize> prizes = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> addresses = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> deposits = new LinkedHashMap<>();
    private int nextRecordId = 1;
    private long nextAddrId = 1;

    OrderCommands(ShopData data) {
        this.data = data;
    }

    void register(CommandTable table) {
        table.add("UserGetProductList", this::productList);
        table.add("GetProductDetailInfo", this::productDetail);
        table.add("ConfirmReceiptProduct", this::confirmReceipt);
        table.add("UserAddrList", this::addressList);
        table.add("AddUserAddr", this::saveAddress);
        table.add("DelUserAddr", this::deleteAddress);
        table.add("UserDefaultAddr", this::defaultAddress);
        table.add("BindAddr", this::bindAddress);
        table.add("ExchangeCoins", this::exchangeCoins);
        table.add("RechargeForMobile", this::rechargeForMobile);
        table.add("GetUserDepositList", this::depositList);
        table.add("GetUserConsumeList", this::consumeList);
    }

    // ---------------------------------------------------------------- prizes

    /** Gives the user a prize record on the group, waiting for an address; returns its record_id. */
    synchronized int award(ShopData.User user, int groupId) {
        if (data.group(groupId) == null) {
            throw new IllegalArgumentException("no group " + groupId);
        }
        Prize prize = new Prize(nextRecordId++, user.uid, groupId);
        prizes.put(prize.recordId, prize);
        return prize.recordId;
    }

    /** Sends a record that has its address: status 5 with the express details. */
    synchronized void ship(int recordId, String company, String expressSn, long now) {
        Prize prize = prizes.get(recordId);
        if (prize == null || prize.status != WAIT_DELIVERY) {
            throw new IllegalStateException("record " + recordId + " is not waiting for delivery");
        }
        prize.status = DELIVERED;
        prize.deliveryTime = now;
        prize.express = new JSONObject(true);
        prize.express.put("company", company);
        prize.express.put("express_sn", expressSn);
        prize.express.put("dilivery_time", now);
    }

    /** The user's records, newest (highest rank) first; groups won without a record get one. */
    private List<Prize> prizesOf(ShopData.User user) {
        for (ShopData.Group group : data.groupsWonBy(user.uid)) {
            boolean known = false;
            for (Prize prize : prizes.values()) {
                known |= prize.uid == user.uid && prize.groupId == group.groupId;
            }
            if (!known) {
                award(user, group.groupId);
            }
        }
        List<Prize> list = new ArrayList<>();
        for (Prize prize : prizes.values()) {
            if (prize.uid == user.uid) {
                list.add(0, prize);
            }
        }
        return list;
    }

    private Prize prizeOf(Call call, ShopData.User user) throws ApiError {
        Prize prize = prizes.get(call.intParam("record_id", 0));
        if (prize == null || prize.uid != user.uid) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这条中奖记录");
        }
        return prize;
    }

    /** A record as DBProduct; its rank is the record id. */
    private JSONObject productJson(Prize prize) {
        ShopData.Group group = data.group(prize.groupId);
        int bought = 0;
        for (ShopData.BuyRecord record : data.buyRecordsOf(prize.uid)) {
            if (record.groupId == prize.groupId) {
                bought += record.buyNum;
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("group_id", prize.groupId);
        json.put("record_id", prize.recordId);
        json.put("buy_num", bought);
        json.put("order_sn", "P" + prize.recordId);
        json.put("share_order_status", 0);
        json.put("share_order_id", 0);
        json.put("rank", prize.recordId);
        json.put("publish_time", group.publishTime);
        json.put("lucky_num", group.luckyNum > 0 ? group.luckyNum : ShopData.FIRST_NUMBER);
        json.put("record_status", prize.status);
        json.put("status_addition", prize.statusAddition);
        json.put("product_info", data.productInfo(group.productId));
        return json;
    }

    /** DBuserProductList: uid, target_uid's products[] older than last_rank (0: the newest), page_size of them. */
    private synchronized JSONObject productList(Call call) throws ApiError {
        ShopData.User user = data.user(call.intParam("target_uid", 0));
        if (user == null) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: target_uid");
        }
        long lastRank = call.longParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        List<JSONObject> page = new ArrayList<>();
        for (Prize prize : prizesOf(user)) {
            if ((lastRank <= 0 || prize.recordId < lastRank) && page.size() < pageSize) {
                page.add(productJson(prize));
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("uid", user.uid);
        protocol.put("products", CommandTable.array(page));
        return protocol;
    }

    /** DBOrderDetail: addr, basic_info, time_points, express, mark. */
    private synchronized JSONObject productDetail(Call call) throws ApiError {
        Prize prize = prizeOf(call, call.requireUser());
        JSONObject times = new JSONObject(true);
        times.put("set_addr_time", prize.setAddrTime);
        times.put("delivery_time", prize.deliveryTime);
        times.put("confirm_receipt_time", prize.confirmTime);
        times.put("share_order_time", 0);
        JSONObject protocol = new JSONObject(true);
        protocol.put("addr", prize.addr);
        protocol.put("basic_info", productJson(prize));
        protocol.put("time_points", times);
        protocol.put("express", prize.express);
        protocol.put("mark", prize.mark);
        return protocol;
    }

    /** Params record_id; a delivered record becomes received. */
    private synchronized JSONObject confirmReceipt(Call call) throws ApiError {
        Prize prize = prizeOf(call, call.requireUser());
        if (prize.status != DELIVERED) {
            throw new ApiError(ApiError.BAD_PARAM, "奖品还未发货");
        }
        prize.status = RECEIVED;
        prize.confirmTime = call.now;
        return new JSONObject();
    }

    /** Params record_id, addr_id, mark; a record waiting for its address gets it and waits for delivery. */
    private synchronized JSONObject bindAddress(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        Prize prize = prizeOf(call, user);
        JSONObject address = address(user, call.longParam("addr_id", 0));
        if (prize.status != WAIT_ADDRESS || address == null) {
            throw new ApiError(ApiError.BAD_PARAM, address == null ? "没有这个收货地址" : "该奖品已处理");
        }
        prize.status = WAIT_DELIVERY;
        prize.addr = ShopData.copy(address);
        prize.mark = call.params.getString("mark") == null ? "" : call.params.getString("mark");
        prize.setAddrTime = call.now;
        return new JSONObject();
    }

    private Prize waitingPrize(Call call, ShopData.User user, int dispatch) throws ApiError {
        Prize prize = prizeOf(call, user);
        JSONObject product = data.productInfo(data.group(prize.groupId).productId);
        if (prize.status != WAIT_ADDRESS || (product.getIntValue("optional_dispatch") & dispatch) == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "该奖品不能这样领取");
        }
        return prize;
    }

    /** Params record_id; the prize's price (fen) is credited to the balance and kept as a paid deposit. */
    private synchronized JSONObject exchangeCoins(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        Prize prize = waitingPrize(call, user, DISPATCH_EXCHANGE);
        JSONObject product = data.productInfo(data.group(prize.groupId).productId);
        int coins = product.getIntValue("actual_price");
        synchronized (data) {
            user.balance += coins;
        }
        prize.status = CLOSED;
        prize.statusAddition = "已兑换" + coins / 100 + "夺宝币";
        JSONObject deposit = new JSONObject(true);
        deposit.put("coinbalance", coins);
        deposit.put("create", call.now);
        deposit.put("pay_type_info", "奖品兑换");
        deposit.put("order_status", DEPOSIT_PAID);
        deposits.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(0, deposit);
        return new JSONObject();
    }

    /** Params record_id, mobile; 900 when the number is not of the card's carrier. */
    private synchronized JSONObject rechargeForMobile(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        Prize prize = waitingPrize(call, user, DISPATCH_RECHARGE);
        String mobile = call.stringParam("mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(ApiError.BAD_MOBILE, "手机号格式错误");
        }
        int productId = data.group(prize.groupId).productId;
        JSONObject card = null;
        JSONArray cards = data.seedSection("recharge_cards") == null ? null
                : data.seedSection("recharge_cards").getJSONArray("cards");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            if (cards.getJSONObject(i).getIntValue("product_id") == productId) {
                card = cards.getJSONObject(i);
            }
        }
        if (card == null || !card.getJSONArray("prefixes").contains(mobile.substring(0, 3))) {
            throw new ApiError(CARRIER_MISMATCH, "手机号码与充值卡不属于同一运营商");
        }
        prize.status = CLOSED;
        prize.statusAddition = "已充值到" + mobile;
        return new JSONObject();
    }

    // ---------------------------------------------------------------- addresses

    private List<JSONObject> addressesOf(ShopData.User user) {
        return addresses.computeIfAbsent(user.uid, k -> new ArrayList<>());
    }

    private JSONObject address(ShopData.User user, long addrId) {
        for (JSONObject address : addressesOf(user)) {
            if (address.getLongValue("addr_id") == addrId) {
                return address;
            }
        }
        return null;
    }

    /** A copy of the user's address addr_id as DBAddress, or null when the user has none of that id. */
    synchronized JSONObject address(int uid, long addrId) {
        for (JSONObject address : addresses.getOrDefault(uid, new ArrayList<>())) {
            if (address.getLongValue("addr_id") == addrId) {
                return ShopData.copy(address);
            }
        }
        return null;
    }

    /** protocol.addrs[] as DBAddress. */
    private synchronized JSONObject addressList(Call call) throws ApiError {
        JSONObject protocol = new JSONObject(true);
        protocol.put("addrs", CommandTable.array(ShopData.copy(addressesOf(call.requireUser()))));
        return protocol;
    }

    /**
     * Params user_addr (DBAddress): addr_id 0 makes a new address, another updates that one. A
     * default address clears the flag of the others. protocol.user_addr is the stored address.
     */
    private synchronized JSONObject saveAddress(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        JSONObject sent = call.params.getJSONObject("user_addr");
        JSONObject addr = sent == null ? null : sent.getJSONObject("addr");
        if (sent == null || addr == null || blank(sent.getString("name")) || blank(addr.getString("province"))
                || blank(addr.getString("detail")) || sent.getString("mobile") == null
                || !MOBILE.matcher(sent.getString("mobile")).matches()) {
            throw new ApiError(ApiError.BAD_PARAM, "收货地址不完整");
        }
        long addrId = sent.getLongValue("addr_id");
        JSONObject address = addrId == 0 ? new JSONObject(true) : address(user, addrId);
        if (address == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这个收货地址");
        }
        if (addrId == 0) {
            address.put("addr_id", nextAddrId++);
            address.put("created_time", call.now);
            addressesOf(user).add(address);
        }
        JSONObject stored = new JSONObject(true);
        for (String field : new String[]{"province", "city", "area", "detail"}) {
            stored.put(field, addr.getString(field));
        }
        address.put("addr", stored);
        address.put("name", sent.getString("name"));
        address.put("mobile", sent.getString("mobile"));
        address.put("last_updated_time", call.now);
        boolean isDefault = sent.getBooleanValue("is_default_addr");
        if (isDefault) {
            for (JSONObject other : addressesOf(user)) {
                other.put("is_default_addr", false);
            }
        }
        address.put("is_default_addr", isDefault);
        JSONObject protocol = new JSONObject(true);
        protocol.put("user_addr", ShopData.copy(address));
        return protocol;
    }

    /** Params addr_id. */
    private synchronized JSONObject deleteAddress(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        JSONObject address = address(user, call.longParam("addr_id", 0));
        if (address == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这个收货地址");
        }
        addressesOf(user).remove(address);
        return new JSONObject();
    }

    /** protocol.addr: the default address, or one with addr_id 0 when there is none. */
    private synchronized JSONObject defaultAddress(Call call) throws ApiError {
        JSONObject found = new JSONObject(true);
        found.put("addr_id", 0);
        for (JSONObject address : addressesOf(call.requireUser())) {
            if (address.getBooleanValue("is_default_addr")) {
                found = ShopData.copy(address);
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("addr", found);
        return protocol;
    }

    // ---------------------------------------------------------------- coin account

    /** DBUserChargeRecoderList: the deposits of order_status from offset last_rank; DepositInfo always present. */
    private synchronized JSONObject depositList(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        int orderStatus = call.intParam("order_status", DEPOSIT_PAID);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject deposit : deposits.getOrDefault(user.uid, new ArrayList<>())) {
            if (deposit.getIntValue("order_status") == orderStatus) {
                all.add(deposit);
            }
        }
        List<JSONObject> page = page(all, call);
        JSONObject protocol = new JSONObject(true);
        protocol.put("lastpage", call.intParam("last_rank", 0) + page.size() >= all.size());
        protocol.put("order_status", orderStatus);
        protocol.put("DepositInfo", CommandTable.array(ShopData.copy(page)));
        return protocol;
    }

    /** DBUserTransactionDetailsList: the user's purchases, newest first, from offset last_rank; consumes always present. */
    private JSONObject consumeList(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        List<JSONObject> all = new ArrayList<>();
        for (ShopData.BuyRecord record : data.buyRecordsOf(user.uid)) {
            ShopData.Group group = data.group(record.groupId);
            JSONObject consume = new JSONObject(true);
            consume.put("order_sn", "B" + record.rank);
            consume.put("coinbalance", record.buyNum * group.unitPrice);
            consume.put("create", record.time);
            consume.put("groupId", String.valueOf(record.groupId));
            consume.put("productName", data.productInfo(group.productId).getString("product_name"));
            consume.put("type", 1);
            all.add(consume);
        }
        List<JSONObject> page = page(all, call);
        JSONObject protocol = new JSONObject(true);
        protocol.put("lastpage", call.intParam("last_rank", 0) + page.size() >= all.size());
        protocol.put("uid", user.uid);
        protocol.put("consumes", CommandTable.array(page));
        return protocol;
    }

    private static List<JSONObject> page(List<JSONObject> all, Call call) throws ApiError {
        int offset = Math.max(0, call.intParam("last_rank", 0));
        int size = call.pageSize("page_size", 10, 50);
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size())));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
