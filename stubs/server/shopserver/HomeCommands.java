/*
 * Stand-in for the app's backend (test code, not part of the app): the cmds the app sends while
 * it starts and shows its home screen (app type, splash, version, pop window, banners, home
 * buttons, latest buy records, product group list). Each answers from the server's state with
 * the fields the app's callbacks and beans read.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

final class HomeCommands {

    private final ShopData data;

    HomeCommands(ShopData data) {
        this.data = data;
    }

    void register(CommandTable table) {
        table.add("AppType", this::appType);
        table.add("GetFlashScreenInfo", this::flashScreenInfo);
        table.add("LatestVersion", this::latestVersion);
        table.add("IsPopWindow", this::isPopWindow);
        table.add("GetBannerList", this::bannerList);
        table.add("HomePageButtons", this::homePageButtons);
        table.add("GetLatestRecords", this::latestRecords);
        table.add("ProductGroupList", this::productGroupList);
    }

    /** protocol.app_type: 0 opens the draw shop, 1 the market. */
    private JSONObject appType(Call call) {
        JSONObject protocol = new JSONObject(true);
        protocol.put("app_type", data.appType());
        return protocol;
    }

    /** DBSplashBean: duration (s), image_url, o_value (the link a tap on the image opens). */
    private JSONObject flashScreenInfo(Call call) {
        return data.flashScreen();
    }

    /**
     * DBVersion, measured against the version the client sends (app_major_ver, app_minor_ver,
     * app_revision_ver): has_new_version when the latest is newer, need_update when the client is
     * older than the oldest version still served.
     */
    private JSONObject latestVersion(Call call) throws ApiError {
        JSONObject latest = data.latestVersion();
        int[] newest = parseVersion(latest.getString("version"));
        int[] oldest = parseVersion(latest.getString("min_version"));
        int[] client = {call.intParam("app_major_ver", 0), call.intParam("app_minor_ver", 0), call.intParam("app_revision_ver", 0)};
        boolean hasNew = compare(newest, client) > 0;
        JSONObject protocol = new JSONObject(true);
        protocol.put("has_new_version", hasNew ? 1 : 0);
        protocol.put("need_update", hasNew && compare(client, oldest) < 0 ? 1 : 0);
        protocol.put("app_major_ver", newest[0]);
        protocol.put("app_minor_ver", newest[1]);
        protocol.put("app_revision_ver", newest[2]);
        protocol.put("desc", latest.getString("desc"));
        protocol.put("download_url", latest.getString("download_url"));
        return protocol;
    }

    /** DBPopWindowList: is_pop, pop_windows[] {image_url, ovalue}. */
    private JSONObject isPopWindow(Call call) {
        return data.popWindow();
    }

    /** protocol.banners[] as DBBanner {image_url, content_type, content}. */
    private JSONObject bannerList(Call call) {
        JSONObject protocol = new JSONObject(true);
        protocol.put("banners", data.banners());
        return protocol;
    }

    /** protocol.buttons[] as HomeNameButton {image_url, name, ovalue}. */
    private JSONObject homePageButtons(Call call) {
        JSONObject protocol = new JSONObject(true);
        protocol.put("buttons", data.homeButtons());
        return protocol;
    }

    /**
     * type 1: protocol.buy_records, the latest purchases (the home ticker); type 0: also
     * protocol.lucky_records, the latest winners. start is the time (ms) of the last record the
     * client holds, 0 for the newest; size is the page size. Records are DBBuyRecordBean.
     */
    private JSONObject latestRecords(Call call) throws ApiError {
        long before = call.longParam("start", 0);
        int type = call.intParam("type", 1);
        int size = call.pageSize("size", 12, 50);
        JSONObject protocol = new JSONObject(true);
        protocol.put("buy_records", CommandTable.array(data.buyRecordsBefore(before, size)));
        if (type == 0) {
            protocol.put("lucky_records", CommandTable.array(data.luckyRecordsBefore(before, size)));
        } else if (type != 1) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: type");
        }
        return protocol;
    }

    /**
     * DBProductGroupList: protocol.list[] of DBProductGroup. Params: sort_type (0 popular, 1
     * newest, 2 progress, 3/4 total shares low/high, other: a zone), group_status (1 in progress,
     * 0 any), last_group_id (the last group the client holds, 0 for the first page), page_size.
     */
    private JSONObject productGroupList(Call call) throws ApiError {
        int sortType = call.intParam("sort_type", 0);
        int groupStatus = call.intParam("group_status", 0);
        int lastGroupId = call.intParam("last_group_id", 0);
        int pageSize = call.pageSize("page_size", 10, 50);
        JSONObject protocol = new JSONObject(true);
        protocol.put("list", CommandTable.array(data.productGroups(sortType, groupStatus, lastGroupId, pageSize)));
        return protocol;
    }

    private static int[] parseVersion(String version) {
        String[] parts = version.split("\\.");
        int[] out = new int[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }
}
