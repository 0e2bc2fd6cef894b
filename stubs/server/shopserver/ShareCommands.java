/*
 * Stand-in for the app's backend (test code, not part of the app): the share orders ("晒单") a
 * winner writes about the prize of a revealed group. The winner's list of prizes to share
 * (WaitShareOrder), one share per group written or rewritten (AddShareOrder, GetUpdateShareOrder),
 * and the passed shares listed by user, by product or all (FinshShareOrder, ProductShareOrders,
 * FinshShareOrderAll). A share waits for review after each submission; the seed's key
 * "share_orders" gives the shares there are at start (their images are served under /files/).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ShareCommands {

    /** Share states as WaitShareAdapter reads them. */
    static final int STATE_NONE = 0;
    static final int STATE_REVIEWING = 2;
    static final int STATE_REJECTED = 3;
    static final int STATE_PASSED = 4;

    private static final class Share {
        final int groupId;
        final int uid;
        String theme;
        String detail;
        List<String> imageKeys;
        int state;
        long createdTime;
        /** Orders the lists: a later submission has a higher rank. */
        long rank;

        Share(int groupId, int uid) {
            this.groupId = groupId;
            this.uid = uid;
        }
    }

    private final ShopData data;
    /** The shares by group id (only the group's winner writes one). */
    private final Map<Integer, Share> shares = new LinkedHashMap<>();
    private long nextRank = 1;

    ShareCommands(ShopData data, long now) {
        this.data = data;
        JSONArray seed = (JSONArray) data.seedValue("share_orders");
        if (seed == null) {
            return;
        }
        for (Object o : seed) {
            JSONObject s = (JSONObject) o;
            ShopData.Group group = data.group(s.getIntValue("group_id"));
            if (group == null || group.status != ShopData.GROUP_REVEALED || group.luckyUid != s.getIntValue("uid")) {
                throw new IllegalStateException("seed: a share order names no group its user won: " + s);
            }
            List<String> keys = new ArrayList<>();
            for (Object name : s.getJSONArray("images")) {
                String key = "share-" + group.groupId + "-" + name;
                data.putFile(key, PngImages.forName((String) name), "image/png");
                keys.add(key);
            }
            store(group.groupId, group.luckyUid, s.getString("theme"), s.getString("detail"), keys,
                    s.getIntValue("state"), now - s.getLongValue("ago_seconds") * 1000L);
        }
    }

    void register(CommandTable table) {
        table.add("WaitShareOrder", this::waitShareOrder);
        table.add("AddShareOrder", this::addShareOrder);
        table.add("GetUpdateShareOrder", this::updateShareOrder);
        table.add("FinshShareOrder", this::userShareOrders);
        table.add("ProductShareOrders", this::productShareOrders);
        table.add("FinshShareOrderAll", this::allShareOrders);
    }

    /** The test's reviewer: a share waiting for review passes or is sent back. */
    synchronized boolean review(int groupId, boolean passed) {
        Share share = shares.get(groupId);
        if (share == null || share.state != STATE_REVIEWING) {
            return false;
        }
        share.state = passed ? STATE_PASSED : STATE_REJECTED;
        return true;
    }

    /**
     * The caller's won groups, newest revealed first, as WaitShareBean {group_id, state, name,
     * lucky_num, publish_time, first_img_url}. Params last_rank (how many the client holds),
     * page_size. protocol.rank is the next last_rank, last_page whether no more follow.
     */
    private JSONObject waitShareOrder(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        int start = Math.max(0, call.intParam("last_rank", 0));
        int size = call.pageSize("page_size", 20, 50);
        List<ShopData.Group> won = new ArrayList<>();
        for (ShopData.Group group : data.groups()) {
            if (group.status == ShopData.GROUP_REVEALED && group.luckyUid == user.uid) {
                won.add(group);
            }
        }
        won.sort(Comparator.comparingLong((ShopData.Group g) -> -g.publishTime).thenComparingInt(g -> g.groupId));
        JSONArray items = new JSONArray();
        synchronized (this) {
            for (int i = start; i < won.size() && items.size() < size; i++) {
                ShopData.Group group = won.get(i);
                JSONObject product = data.product(group.productId);
                Share share = shares.get(group.groupId);
                JSONObject item = new JSONObject(true);
                item.put("group_id", group.groupId);
                item.put("state", share == null ? STATE_NONE : share.state);
                item.put("name", product.getString("product_name"));
                item.put("lucky_num", group.luckyNum);
                item.put("publish_time", group.publishTime);
                item.put("first_img_url", product.getString("product_img"));
                items.add(item);
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("share_orders", items);
        protocol.put("rank", start + items.size());
        protocol.put("last_page", start + items.size() >= won.size());
        return protocol;
    }

    /**
     * Params group_id, theme (5-30 characters), detail (6 or more), imgkey (keys of uploaded
     * files, joined by ","). Only the group's winner, and only while the group has no share or its
     * share was sent back; the share then waits for review.
     */
    private JSONObject addShareOrder(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        ShopData.Group group = data.group(call.intParam("group_id", 0));
        if (group == null || group.status != ShopData.GROUP_REVEALED || group.luckyUid != user.uid) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: group_id");
        }
        String theme = call.stringParam("theme");
        String detail = call.stringParam("detail");
        if (theme.length() < 5 || theme.length() > 30 || detail.length() < 6) {
            throw new ApiError(ApiError.BAD_PARAM, "主题需5-30字，正文需大于6字");
        }
        List<String> keys = new ArrayList<>();
        for (String key : call.stringParam("imgkey").split(",")) {
            if (data.file(key.trim()) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "参数错误: imgkey");
            }
            keys.add(key.trim());
        }
        synchronized (this) {
            Share share = shares.get(group.groupId);
            if (share != null && share.state != STATE_REJECTED) {
                throw new ApiError(ApiError.BAD_PARAM, "该晒单已提交");
            }
            store(group.groupId, user.uid, theme, detail, keys, STATE_REVIEWING, call.now);
        }
        return new JSONObject();
    }

    /**
     * Param share_order_id: the group id of the caller's share. DBGetShareOrderBean {group_id,
     * product_id, uid, theme, detail, img_urls[] {key, val (the image's address)}}.
     */
    private JSONObject updateShareOrder(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        int groupId = call.intParam("share_order_id", 0);
        synchronized (this) {
            Share share = shares.get(groupId);
            if (share == null || share.uid != user.uid) {
                throw new ApiError(ApiError.BAD_PARAM, "晒单不存在");
            }
            JSONObject protocol = new JSONObject(true);
            protocol.put("group_id", share.groupId);
            protocol.put("product_id", data.group(groupId).productId);
            protocol.put("uid", share.uid);
            protocol.put("theme", share.theme);
            protocol.put("detail", share.detail);
            JSONArray images = new JSONArray();
            for (String key : share.imageKeys) {
                JSONObject image = new JSONObject(true);
                image.put("key", key);
                image.put("val", Presenter.FILE_PATH + key);
                images.add(image);
            }
            protocol.put("img_urls", images);
            return protocol;
        }
    }

    /** FinishShareOrder: owner_id, the passed shares of target_uid as DBOtherUserShareOrder, rank, last_page. */
    private JSONObject userShareOrders(Call call) throws ApiError {
        int target = call.intParam("target_uid", 0);
        if (data.user(target) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: target_uid");
        }
        JSONObject protocol = page(call, share -> share.uid == target, false);
        protocol.put("owner_id", String.valueOf(target));
        return protocol;
    }

    /** DBShareOrderBeanList: the passed shares of one product's groups, with their creators. */
    private JSONObject productShareOrders(Call call) throws ApiError {
        int productId = call.intParam("product_id", 0);
        return page(call, share -> data.group(share.groupId).productId == productId, true);
    }

    /** DBShareOrderBeanList: all passed shares, with their creators. */
    private JSONObject allShareOrders(Call call) throws ApiError {
        return page(call, share -> true, true);
    }

    /**
     * Passed shares newest first, below last_rank (0: from the newest), page_size of them;
     * protocol.rank is the last one's rank, last_page whether no more follow.
     */
    private synchronized JSONObject page(Call call, Predicate<Share> which, boolean withCreator) throws ApiError {
        long before = call.longParam("last_rank", 0);
        int size = call.pageSize("page_size", 10, 50);
        List<Share> passed = new ArrayList<>();
        for (Share share : shares.values()) {
            if (share.state == STATE_PASSED && which.test(share) && (before <= 0 || share.rank < before)) {
                passed.add(share);
            }
        }
        passed.sort(Comparator.comparingLong((Share s) -> -s.rank));
        JSONArray items = new JSONArray();
        long rank = before;
        for (Share share : passed.subList(0, Math.min(size, passed.size()))) {
            items.add(shareJson(share, withCreator));
            rank = share.rank;
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("share_orders", items);
        protocol.put("rank", rank);
        protocol.put("last_page", passed.size() <= size);
        return protocol;
    }

    /** DBOtherUserShareOrder, or DBShareOrder with creator {uid, nickname, avatar}. */
    private JSONObject shareJson(Share share, boolean withCreator) {
        ShopData.Group group = data.group(share.groupId);
        JSONObject json = new JSONObject(true);
        json.put("id", String.valueOf(share.rank));
        json.put("group_id", String.valueOf(share.groupId));
        json.put("product_name", data.product(group.productId).getString("product_name"));
        json.put("publish_time", group.publishTime);
        json.put("lucky_num", String.valueOf(group.luckyNum));
        json.put("theme", share.theme);
        json.put("detail", share.detail);
        JSONArray images = new JSONArray();
        for (String key : share.imageKeys) {
            images.add(Presenter.FILE_PATH + key);
        }
        json.put("img_list", images);
        json.put("current_count", group.currentCount);
        json.put("created_time", share.createdTime);
        if (withCreator) {
            ShopData.User user = data.user(share.uid);
            JSONObject creator = new JSONObject(true);
            synchronized (data) {
                creator.put("uid", user.uid);
                creator.put("nickname", user.nickname);
                creator.put("avatar", user.avatar);
            }
            json.put("creator", creator);
        }
        return json;
    }

    private void store(int groupId, int uid, String theme, String detail, List<String> keys, int state, long time) {
        Share share = new Share(groupId, uid);
        share.theme = theme;
        share.detail = detail;
        share.imageKeys = keys;
        share.state = state;
        share.createdTime = time;
        share.rank = nextRank++;
        shares.put(groupId, share);
    }
}
