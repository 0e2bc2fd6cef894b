/*
 * Stand-in for the app's backend (test code, not part of the app): the record cmds of the join
 * records, my numbers, join details, past reveals and a user's page (buy records per group, the
 * purchases in one group, a product's past reveals, a user's won products, a user's share
 * orders). They answer from the buy records and groups in ShopData (so a purchase shows at
 * once); the share orders and the winners' city and IP come from the seed's "records" section.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecordCommands {

    /** The seed section of this command group; ShopData also takes its users, groups and buy records. */
    static final String SEED_KEY = "records";

    /** record_status of a purchase in a refunded group: 7 being refunded, 8 refunded. */
    private static final int REFUNDED = 8;

    private final ShopData data;
    /** A refunded group's record_status, by group id. */
    private final Map<Integer, Integer> refundStatus = new LinkedHashMap<>();

    RecordCommands(ShopData data, long now) {
        this.data = data;
        JSONObject seed = data.seedSection(SEED_KEY);
        if (seed == null) {
            return;
        }
        for (Object o : seed.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            if (g.containsKey("record_status")) {
                refundStatus.put(g.getIntValue("group_id"), g.getIntValue("record_status"));
            }
        }
    }

    void register(CommandTable table) {
        table.add("UserBuyRecordList", this::userBuyRecordList);
        table.add("UserBuyGroupDetailList", this::userBuyGroupDetailList);
        table.add("PreviousPublished", this::previousPublished);
    }

    /**
     * DBUserBuyRecordList: protocol.records[], one per group the target user bought in, newest
     * purchase first: rank (that purchase's rank, the paging cursor), buy_time, buy_num (all the
     * user's shares in it), group_status (1-4), record_status (refunds), group_info,
     * lucky_user_info (revealed). Params target_uid, group_status (0 any), last_rank (0: first
     * page, else rows below it), page_size.
     */
    private JSONObject userBuyRecordList(Call call) throws ApiError {
        int target = call.intParam("target_uid", 0);
        int groupStatus = call.intParam("group_status", 0);
        int lastRank = call.intParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        if (groupStatus < 0 || groupStatus > ShopData.GROUP_REFUNDED) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: group_status");
        }
        JSONArray records = new JSONArray();
        synchronized (data) {
            Map<Integer, List<ShopData.BuyRecord>> byGroup = new LinkedHashMap<>();
            List<ShopData.BuyRecord> all = data.buyRecords();
            for (int i = all.size() - 1; i >= 0; i--) {
                ShopData.BuyRecord record = all.get(i);
                if (record.uid == target) {
                    byGroup.computeIfAbsent(record.groupId, id -> new ArrayList<>()).add(record);
                }
            }
            for (List<ShopData.BuyRecord> bought : byGroup.values()) {
                ShopData.BuyRecord latest = bought.get(0);
                ShopData.Group group = data.group(latest.groupId);
                if ((groupStatus != 0 && group.status != groupStatus) || (lastRank != 0 && latest.rank >= lastRank)) {
                    continue;
                }
                if (records.size() >= pageSize) {
                    break;
                }
                JSONObject json = new JSONObject(true);
                json.put("rank", latest.rank);
                json.put("buy_time", latest.time);
                json.put("buy_num", bought.stream().mapToInt(r -> r.buyNum).sum());
                json.put("group_status", group.status);
                if (group.status == ShopData.GROUP_REFUNDED) {
                    json.put("record_status", refundStatus.getOrDefault(group.groupId, REFUNDED));
                }
                json.put("group_info", data.groupJson(group));
                if (group.status == ShopData.GROUP_REVEALED) {
                    json.put("lucky_user_info", luckyUser(group));
                }
                records.add(json);
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("uid", String.valueOf(target));
        protocol.put("records", records);
        return protocol;
    }

    /**
     * protocol.records[] as DBUserBuyListBean: the target user's purchases in one group, newest
     * first: rank, buy_time, buy_num, numbers (the draw numbers it holds). Params target_uid,
     * group_id, last_rank (0: first page, else purchases below it), page_size.
     */
    private JSONObject userBuyGroupDetailList(Call call) throws ApiError {
        int target = call.intParam("target_uid", 0);
        int groupId = call.intParam("group_id", 0);
        int lastRank = call.intParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        JSONArray records = new JSONArray();
        synchronized (data) {
            if (data.group(groupId) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "参数错误: group_id");
            }
            List<ShopData.BuyRecord> all = data.buyRecords();
            for (int i = all.size() - 1; i >= 0 && records.size() < pageSize; i--) {
                ShopData.BuyRecord record = all.get(i);
                if (record.uid != target || record.groupId != groupId || (lastRank != 0 && record.rank >= lastRank)) {
                    continue;
                }
                JSONArray numbers = new JSONArray();
                for (int n = 0; n < record.buyNum; n++) {
                    numbers.add(record.firstNumber + n);
                }
                JSONObject json = new JSONObject(true);
                json.put("rank", record.rank);
                json.put("buy_time", record.time);
                json.put("buy_num", record.buyNum);
                json.put("numbers", numbers);
                records.add(json);
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("records", records);
        return protocol;
    }

    /**
     * DBPastPublish: protocol.list[] of a product's revealed groups, newest group first (group_id,
     * current_count, lucky_num, publish_time, status, lucky_user_info with city, ip and the
     * winner's buy_num), rank (the last group id sent, the next page's last_rank) and last_page.
     * Params product_id, last_rank (0: first page), page_size.
     */
    private JSONObject previousPublished(Call call) throws ApiError {
        int productId = call.intParam("product_id", 0);
        long lastRank = call.longParam("last_rank", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        JSONArray list = new JSONArray();
        long rank = lastRank;
        boolean lastPage = true;
        synchronized (data) {
            for (ShopData.Group group : newestFirst(data.groups())) {
                if (group.productId != productId || group.status != ShopData.GROUP_REVEALED
                        || (lastRank != 0 && group.groupId >= lastRank)) {
                    continue;
                }
                if (list.size() >= pageSize) {
                    lastPage = false;
                    break;
                }
                JSONObject json = new JSONObject(true);
                json.put("group_id", group.groupId);
                json.put("current_count", group.currentCount);
                json.put("lucky_num", group.luckyNum);
                json.put("publish_time", group.publishTime);
                json.put("status", group.status);
                json.put("lucky_user_info", luckyUser(group));
                list.add(json);
                rank = group.groupId;
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("list", list);
        protocol.put("rank", rank);
        protocol.put("last_page", lastPage);
        return protocol;
    }

    /**
     * The winner of a revealed group as DBGroupUserInfo: uid, nickname, avatar, city, ip (where the
     * winner's last purchase in the group came from), buy_num.
     */
    private JSONObject luckyUser(ShopData.Group group) {
        ShopData.User user = data.user(group.luckyUid);
        String ip = "";
        for (ShopData.BuyRecord record : data.buyRecords()) {
            if (record.uid == user.uid && record.groupId == group.groupId) {
                ip = record.ip;
            }
        }
        JSONObject json = new JSONObject(true);
        json.put("uid", user.uid);
        json.put("nickname", user.nickname);
        json.put("avatar", user.avatar);
        json.put("city", user.city);
        json.put("ip", ip);
        json.put("buy_num", bought(user.uid, group.groupId));
        return json;
    }

    private int bought(int uid, int groupId) {
        int sum = 0;
        for (ShopData.BuyRecord record : data.buyRecords()) {
            if (record.uid == uid && record.groupId == groupId) {
                sum += record.buyNum;
            }
        }
        return sum;
    }

    private static List<ShopData.Group> newestFirst(List<ShopData.Group> groups) {
        groups.sort(Comparator.comparingInt((ShopData.Group g) -> g.groupId).reversed());
        return groups;
    }
}
