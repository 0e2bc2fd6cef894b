/*
 * Stand-in for the app's backend (test code, not part of the app): the market's cmds (app type 1):
 * the goods list and the home pictures, and the general orders (create with pay data, list,
 * detail, cancel, confirm receipt). Goods are the seed's products listed under "market"; orders
 * live here, per user. An order is created unpaid and stays so: the pay platform's notice
 * (markPaid) and the merchant's shipping (ship) are the server's own steps, not the app's.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketCommands {

    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int CANCELLED = 2;
    static final int SHIPPED = 5;
    static final int RECEIVED = 6;

    /** Most of one product an order may hold. */
    static final int MAX_BUY_NUM = 100;
    /** Time an unpaid order is kept for payment. */
    static final long PAY_DEADLINE_MS = 30 * 60_000L;

    private static final class Order {
        String sn;
        int uid;
        long rank;
        int status;
        JSONArray products;
        JSONObject shippingAddr;
        JSONObject invoice;
        String memo;
        JSONObject payInfo;
        JSONObject express;
        long deadline;
    }

    /** Finds a user's shipping address (DBAddress) by addr_id; null when the user has none of that id. */
    interface AddressBook {
        JSONObject address(int uid, long addrId);
    }

    private final ShopData data;
    private final AddressBook addresses;
    /** The market's goods in list order: the rank of goods.get(i) is i + 1. */
    private final List<Integer> goods = new ArrayList<>();
    private final List<Integer> homeGoods = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextRank = 1;
    private int nextPayId = 1;

    MarketCommands(ShopData data, AddressBook addresses) {
        this.data = data;
        this.addresses = addresses;
        JSONObject market = data.market();
        for (Object id : market.getJSONArray("goods")) {
            goods.add(((Number) id).intValue());
        }
        for (Object id : market.getJSONArray("home_goods")) {
            homeGoods.add(((Number) id).intValue());
        }
    }

    void register(CommandTable table) {
        table.add("GeneralGoodsList", this::goodsList);
        table.add("HomeGoods", this::homeGoods);
        table.add("CreateGeneralOrder", this::createOrder);
        table.add("GeneralOrderList", this::orderList);
        table.add("GeneralOrderDetail", this::orderDetail);
        table.add("CancelGeneralOrder", this::cancelOrder);
        table.add("GeneralConfirmReceipt", this::confirmReceipt);
    }

    /** Params last_rank (0 for the first page), page_size. protocol {goods[] MProduct, last_page, rank}. */
    private JSONObject goodsList(Call call) throws ApiError {
        long lastRank = call.longParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        JSONArray page = new JSONArray();
        long rank = lastRank;
        for (int i = (int) Math.max(0, lastRank); i < goods.size() && page.size() < pageSize; i++) {
            page.add(data.productInfo(goods.get(i)));
            rank = i + 1;
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("goods", page);
        protocol.put("last_page", rank >= goods.size());
        protocol.put("rank", rank);
        return protocol;
    }

    /** Params count. protocol.goods[]: the first count featured products. */
    private JSONObject homeGoods(Call call) throws ApiError {
        int count = call.pageSize("count", 2, homeGoods.size());
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            list.add(data.productInfo(homeGoods.get(i)));
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("goods", list);
        return protocol;
    }

    /**
     * Params products[] {product_id, buy_num}, invoice {type, title, content}, addr_id (one of the
     * user's addresses), memo, pay_type (1 Alipay). protocol {order_sn, pay_info}; the order is unpaid.
     */
    private JSONObject createOrder(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        JSONArray wanted = call.params.getJSONArray("products");
        if (wanted == null || wanted.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数: products");
        }
        if (call.intParam("pay_type", 0) != 1) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的支付方式");
        }
        JSONObject addr = addresses.address(user.uid, call.longParam("addr_id", 0));
        if (addr == null) {
            throw new ApiError(ApiError.BAD_PARAM, "收货地址不存在");
        }
        JSONArray products = new JSONArray();
        long amount = 0;
        for (Object o : wanted) {
            JSONObject item = (JSONObject) o;
            int productId = item.getIntValue("product_id");
            int buyNum = item.getIntValue("buy_num");
            if (!goods.contains(productId)) {
                throw new ApiError(ApiError.BAD_PARAM, "商品不存在: " + productId);
            }
            if (buyNum < 1 || buyNum > MAX_BUY_NUM) {
                throw new ApiError(ApiError.BAD_PARAM, "购买数量错误");
            }
            JSONObject product = data.productInfo(productId);
            amount += (long) product.getIntValue("actual_price") * buyNum;
            JSONObject line = new JSONObject(true);
            line.put("product", product);
            line.put("buy_num", buyNum);
            products.add(line);
        }
        JSONObject invoice = call.params.getJSONObject("invoice");
        Order order = new Order();
        synchronized (this) {
            order.rank = nextRank++;
            order.sn = "M" + call.now + String.format("%04d", order.rank);
            JSONObject payInfo = new JSONObject(true);
            payInfo.put("pay_id", nextPayId++);
            payInfo.put("pay_amount", amount);
            payInfo.put("pay_data", "out_trade_no=" + order.sn + "&total_fee=" + amount + "&subject="
                    + products.getJSONObject(0).getJSONObject("product").getString("product_name"));
            payInfo.put("pay_type", 1);
            payInfo.put("pay_description", "支付宝");
            payInfo.put("pay_status", 0);
            order.payInfo = payInfo;
            order.uid = user.uid;
            order.status = UNPAID;
            order.products = products;
            order.shippingAddr = ShopData.copy(addr);
            order.invoice = new JSONObject(true);
            order.invoice.put("type", invoice == null ? 0 : invoice.getIntValue("type"));
            order.invoice.put("title", invoice == null ? "" : invoice.getString("title"));
            order.invoice.put("content", invoice == null ? "" : invoice.getString("content"));
            order.memo = call.params.getString("memo") == null ? "" : call.params.getString("memo");
            order.express = new JSONObject(true);
            order.express.put("company", "");
            order.express.put("express_sn", "");
            order.express.put("dilivery_time", 0);
            order.deadline = call.now + PAY_DEADLINE_MS;
            orders.put(order.sn, order);
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("order_sn", order.sn);
        protocol.put("pay_info", order.payInfo);
        return protocol;
    }

    /**
     * Params status (0 all, 1 unpaid, 3 to receive), last_rank (0 for the newest), page_size. The
     * user's orders newest first: protocol {orders[] MGeneralOrder, last_page, rank}.
     */
    private synchronized JSONObject orderList(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        int status = call.intParam("status", 0);
        if (status != 0 && status != 1 && status != 3) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: status");
        }
        long lastRank = call.longParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.uid == user.uid && (lastRank <= 0 || order.rank < lastRank)
                    && (status == 0 || (status == 1 && order.status == UNPAID) || (status == 3 && order.status == SHIPPED))) {
                mine.add(0, order);
            }
        }
        JSONArray page = new JSONArray();
        long rank = lastRank;
        for (int i = 0; i < mine.size() && i < pageSize; i++) {
            Order order = mine.get(i);
            JSONObject json = new JSONObject(true);
            json.put("order_sn", order.sn);
            json.put("order_status", order.status);
            json.put("products", order.products);
            json.put("pay_info", order.payInfo);
            json.put("deadline", order.deadline);
            page.add(json);
            rank = order.rank;
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("orders", page);
        protocol.put("last_page", mine.size() <= pageSize);
        protocol.put("rank", rank);
        return protocol;
    }

    /** Params order_sn. protocol: MOrderDetail, with order_status and pay_info.pay_status as they stand. */
    private synchronized JSONObject orderDetail(Call call) throws ApiError {
        Order order = order(call);
        JSONObject protocol = new JSONObject(true);
        protocol.put("order_sn", order.sn);
        protocol.put("products", order.products);
        protocol.put("order_status", order.status);
        protocol.put("shipping_addr", order.shippingAddr);
        protocol.put("pay_info", order.payInfo);
        protocol.put("express", order.express);
        protocol.put("memo", order.memo);
        protocol.put("deadline", order.deadline);
        protocol.put("invoice", order.invoice);
        return protocol;
    }

    /** Params order_sn; only an unpaid order. The reply carries an empty protocol. */
    private synchronized JSONObject cancelOrder(Call call) throws ApiError {
        Order order = order(call);
        if (order.status != UNPAID) {
            throw new ApiError(ApiError.BAD_PARAM, "订单不能取消");
        }
        order.status = CANCELLED;
        return new JSONObject();
    }

    /** Params order_sn; only a shipped order. The reply carries an empty protocol. */
    private synchronized JSONObject confirmReceipt(Call call) throws ApiError {
        Order order = order(call);
        if (order.status != SHIPPED) {
            throw new ApiError(ApiError.BAD_PARAM, "订单未发货");
        }
        order.status = RECEIVED;
        return new JSONObject();
    }

    private Order order(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        Order order = orders.get(call.stringParam("order_sn"));
        if (order == null || order.uid != user.uid) {
            throw new ApiError(ApiError.BAD_PARAM, "订单不存在");
        }
        return order;
    }

    /** The pay platform's notice that an unpaid order was paid. */
    synchronized void markPaid(String orderSn) {
        Order order = orders.get(orderSn);
        if (order == null || order.status != UNPAID) {
            throw new IllegalStateException("no unpaid order " + orderSn);
        }
        order.status = PAID;
        order.payInfo.put("pay_status", 1);
    }

    /** The merchant ships a paid order with the carrier's tracking number. */
    synchronized void ship(String orderSn, String company, String expressSn, long now) {
        Order order = orders.get(orderSn);
        if (order == null || order.status != PAID) {
            throw new IllegalStateException("no paid order " + orderSn);
        }
        order.status = SHIPPED;
        order.express.put("company", company);
        order.express.put("express_sn", expressSn);
        order.express.put("dilivery_time", now);
    }
}
