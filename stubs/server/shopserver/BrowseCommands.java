/*
 * Stand-in for the app's backend (test code, not part of the app): the browsing cmds of the draw
 * shop beyond the home screen's (latest reveals, a group's draw, goods classes and their groups,
 * coupon activities). Each answers from the server's state with the fields the app's callbacks
 * and beans read. Classes and coupon activities come from the seed's "browse" section.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class BrowseCommands {

    /** Class tag types: a class lists the groups of its products (1) or of the zone its tag names (2). */
    static final int CLASS_PRODUCTS = 1;
    static final int CLASS_ZONE = 2;

    private final ShopData data;
    /** The seed's classes: name, icon_url, tag, tag_type, product_ids (tag type 1). */
    private final JSONArray classes;
    /** The seed's coupon activities: activity_id, name, description, started_ago_seconds, ends_in_seconds. */
    private final JSONArray couponActivities;
    private final long seededAt = System.currentTimeMillis();

    BrowseCommands(ShopData data) {
        this.data = data;
        JSONObject browse = data.seedSection("browse");
        classes = browse.getJSONArray("classes");
        couponActivities = browse.getJSONArray("coupon_activities");
    }

    void register(CommandTable table) {
        table.add("GetLatestPublishs", this::latestPublishs);
        table.add("GoodsClassList", this::goodsClassList);
        table.add("ProductGroupListByClass", this::productGroupListByClass);
        table.add("GetCouponActivities", this::couponActivities);
    }

    /** protocol.list[] of NewPublishBean, sold-out groups latest first. Params last_group_id, page_size. */
    private JSONObject latestPublishs(Call call) throws ApiError {
        int lastGroupId = call.intParam("last_group_id", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        JSONObject protocol = new JSONObject(true);
        protocol.put("list", CommandTable.array(data.latestPublishes(lastGroupId, pageSize, call.now)));
        return protocol;
    }

    /** protocol.classes[] as DBClasses {name, icon_url, tag, tag_type}. */
    private JSONObject goodsClassList(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : classes) {
            JSONObject c = (JSONObject) o;
            JSONObject json = new JSONObject(true);
            json.put("name", c.getString("name"));
            json.put("icon_url", c.getString("icon_url"));
            json.put("tag", c.getIntValue("tag"));
            json.put("tag_type", c.getIntValue("tag_type"));
            list.add(json);
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("classes", CommandTable.array(list));
        return protocol;
    }

    /**
     * protocol.list[] of DBProductGroup: the class's groups in progress, newest first, after
     * last_group_id. Params page_size, last_group_id, class_tag, class_tag_type (0/0: all goods).
     */
    private JSONObject productGroupListByClass(Call call) throws ApiError {
        int pageSize = call.pageSize("page_size", 15, 50);
        int lastGroupId = call.intParam("last_group_id", 0);
        int tag = call.intParam("class_tag", 0);
        int tagType = call.intParam("class_tag_type", 0);
        List<JSONObject> page;
        if (tagType == 0) {
            page = data.productGroups(1, ShopData.GROUP_IN_PROGRESS, lastGroupId, pageSize);
        } else if (tagType == CLASS_ZONE) {
            page = data.productGroups(tag, ShopData.GROUP_IN_PROGRESS, lastGroupId, pageSize);
        } else {
            JSONArray productIds = classProducts(tag, tagType);
            page = new ArrayList<>();
            for (JSONObject group : data.productGroups(1, ShopData.GROUP_IN_PROGRESS, lastGroupId, Integer.MAX_VALUE)) {
                if (page.size() < pageSize && productIds.contains(group.getJSONObject("product_info").getIntValue("product_id"))) {
                    page.add(group);
                }
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("list", CommandTable.array(page));
        return protocol;
    }

    /** Whether the class (tag, tag_type) lists this group, as ProductGroupListByClass selects them. */
    boolean inClass(ShopData.Group group, int tag, int tagType) throws ApiError {
        if (tagType == 0) {
            return true;
        }
        if (tagType == CLASS_ZONE) {
            return tag <= 4 || group.zones.contains(tag);
        }
        return classProducts(tag, tagType).contains(group.productId);
    }

    private JSONArray classProducts(int tag, int tagType) throws ApiError {
        for (Object o : classes) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("tag") == tag && c.getIntValue("tag_type") == tagType) {
                return c.getJSONArray("product_ids");
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "分类不存在");
    }

    /** protocol.coupon_activity_rules[] as DBPromotion: the activities running now. */
    private JSONObject couponActivities(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : couponActivities) {
            JSONObject a = (JSONObject) o;
            long start = seededAt - a.getLongValue("started_ago_seconds") * 1000L;
            long end = seededAt + a.getLongValue("ends_in_seconds") * 1000L;
            if (start <= call.now && call.now < end) {
                JSONObject json = new JSONObject(true);
                json.put("activity_id", a.getIntValue("activity_id"));
                json.put("name", a.getString("name"));
                json.put("description", a.getString("description"));
                json.put("valid_start", start);
                json.put("valid_end", end);
                list.add(json);
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("coupon_activity_rules", CommandTable.array(list));
        return protocol;
    }
}
