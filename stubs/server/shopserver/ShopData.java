/*
 * Stand-in for the app's backend (test code, not part of the app): the server's state, kept in
 * memory for one run and seeded from seed.json beside this class. Users, sessions, products,
 * product groups (draw rounds), buy records, home content, SMS codes and stored files all live
 * here; commands read and change them only through these synchronized methods.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopData {

    /** Group states as the app reads them: 1 in progress, 2 about to be revealed, 3 revealed. */
    static final int GROUP_IN_PROGRESS = 1;
    static final int GROUP_REVEALING = 2;
    static final int GROUP_REVEALED = 3;
    /** A group taken off before it sold out; its purchases are refunded. */
    static final int GROUP_REFUNDED = 4;

    /** The first draw number of every group. */
    static final long FIRST_NUMBER = 10000001L;

    static final long SMS_RESEND_WAIT_MS = 60_000L;
    static final long SMS_VALID_MS = 10 * 60_000L;
    static final int SMS_DAILY_MAX = 100;
    static final int SMS_MAX_TRIES = 5;

    /** The fields of product_info, as DBProductInfo names them. */
    private static final String[] PRODUCT_FIELDS = {"product_id", "hide_tag", "product_name", "product_desc",
            "product_img", "product_tag", "product_detail_images", "optional_dispatch", "actual_price"};

    static final class User {
        final int uid;
        final String mobile;
        String nickname;
        long balance;
        boolean hasIdentity;
        String avatar;
        boolean banned;
        /** Shown beside the user's purchases; empty when the user has none. */
        String city = "";

        User(int uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
        }
    }

    static final class Group {
        final int groupId;
        final int productId;
        final int totalCount;
        final int unitPrice;
        int status;
        final List<Integer> zones = new ArrayList<>();
        int currentCount;
        int luckyUid;
        long luckyNum;
        long publishTime;

        Group(int groupId, int productId, int totalCount, int unitPrice) {
            this.groupId = groupId;
            this.productId = productId;
            this.totalCount = totalCount;
            this.unitPrice = unitPrice;
        }
    }

    static final class BuyRecord {
        final long rank;
        final int uid;
        final int groupId;
        final int buyNum;
        final long time;
        /** The first of the buy_num consecutive draw numbers this purchase holds. */
        final long firstNumber;
        /** The address the purchase came from. */
        final String ip;

        BuyRecord(long rank, int uid, int groupId, int buyNum, long time, long firstNumber, String ip) {
            this.rank = rank;
            this.uid = uid;
            this.groupId = groupId;
            this.buyNum = buyNum;
            this.time = time;
            this.firstNumber = firstNumber;
            this.ip = ip;
        }
    }

    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    static final class Login {
        final User user;
        final String sid;
        final boolean isNew;

        Login(User user, String sid, boolean isNew) {
            this.user = user;
            this.sid = sid;
            this.isNew = isNew;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;
        int wrongTries;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private JSONObject seedRoot;

    private int appType;
    private JSONObject latestVersion;
    private JSONObject flashScreen;
    private JSONObject popWindow;
    private JSONArray banners;
    private JSONArray homeButtons;
    private final Map<String, JSONObject> pages = new LinkedHashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<Integer, String> sessions = new HashMap<>();
    private int nextUid;

    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final List<BuyRecord> buyRecords = new ArrayList<>();
    private long nextRank = 1;

    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Integer> smsSentToday = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    /** The seed's messages to every user, with create_time (ms) in place of ago_seconds. */
    private final JSONArray messages = new JSONArray();

    private JSONObject market;

    /** Reads the seed; times in it are given as seconds before {@code now}. */
    static ShopData load(InputStream seed, long now) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = seed.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        JSONObject root = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        ShopData data = new ShopData();
        data.seed(root, now);
        return data;
    }

    private void seed(JSONObject root, long now) {
        seedRoot = root;
        // The records section (RecordCommands) adds users, groups and buy records of its own.
        JSONObject records = root.getJSONObject(RecordCommands.SEED_KEY);
        if (records != null) {
            for (String key : new String[]{"users", "groups", "buy_records"}) {
                root.getJSONArray(key).addAll(records.getJSONArray(key));
            }
        }
        appType = root.getIntValue("app_type");
        latestVersion = root.getJSONObject("latest_version");
        flashScreen = root.getJSONObject("flash_screen");
        popWindow = root.getJSONObject("pop_window");
        banners = root.getJSONArray("banners");
        homeButtons = root.getJSONArray("home_buttons");
        market = root.getJSONObject("market");
        JSONObject seedPages = root.getJSONObject("pages");
        if (seedPages != null) {
            for (String name : seedPages.keySet()) {
                pages.put(name, seedPages.getJSONObject(name));
            }
        }

        JSONArray seedMessages = root.getJSONArray("messages");
        if (seedMessages != null) {
            for (Object o : seedMessages) {
                JSONObject m = copy((JSONObject) o);
                m.put("create_time", now - m.getLongValue("ago_seconds") * 1000L);
                m.remove("ago_seconds");
                messages.add(m);
            }
        }

        int maxUid = 10000;
        Map<Integer, String> seedIps = new HashMap<>();
        for (Object o : root.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            User user = new User(u.getIntValue("uid"), u.getString("mobile"));
            user.nickname = u.getString("nickname");
            user.balance = u.getLongValue("balance");
            user.hasIdentity = u.getBooleanValue("has_identity");
            user.avatar = u.getString("avatar");
            user.banned = u.getBooleanValue("banned");
            user.city = u.containsKey("city") ? u.getString("city") : "";
            seedIps.put(user.uid, u.containsKey("ip") ? u.getString("ip") : "");
            users.put(user.uid, user);
            usersByMobile.put(user.mobile, user);
            maxUid = Math.max(maxUid, user.uid);
        }
        nextUid = maxUid + 1;

        for (Object o : root.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            products.put(p.getIntValue("product_id"), p);
        }

        for (Object o : root.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            Group group = new Group(g.getIntValue("group_id"), g.getIntValue("product_id"),
                    g.getIntValue("total_count"), g.getIntValue("unit_price"));
            if (!products.containsKey(group.productId)) {
                throw new IllegalStateException("seed: group " + group.groupId + " names no known product");
            }
            group.status = g.getIntValue("status");
            JSONArray zones = g.getJSONArray("zones");
            if (zones != null) {
                for (Object zone : zones) {
                    group.zones.add(((Number) zone).intValue());
                }
            }
            group.luckyUid = g.getIntValue("lucky_uid");
            if (g.containsKey("published_ago_seconds")) {
                group.publishTime = now - g.getLongValue("published_ago_seconds") * 1000L;
            }
            groups.put(group.groupId, group);
        }

        // Buy records are replayed oldest first, so ranks and draw numbers follow time.
        List<JSONObject> seedRecords = new ArrayList<>();
        for (Object o : root.getJSONArray("buy_records")) {
            seedRecords.add((JSONObject) o);
        }
        seedRecords.sort(Comparator.comparingLong((JSONObject r) -> -r.getLongValue("ago_seconds")));
        for (JSONObject r : seedRecords) {
            Group group = groups.get(r.getIntValue("group_id"));
            if (group == null || !users.containsKey(r.getIntValue("uid"))) {
                throw new IllegalStateException("seed: buy record names an unknown group or user: " + r);
            }
            addBuyRecord(group, r.getIntValue("uid"), r.getIntValue("buy_num"), now - r.getLongValue("ago_seconds") * 1000L,
                    seedIps.get(r.getIntValue("uid")));
        }

        for (Group group : groups.values()) {
            if (group.status != GROUP_IN_PROGRESS && group.status != GROUP_REFUNDED && group.currentCount != group.totalCount) {
                throw new IllegalStateException("seed: finished group " + group.groupId + " is not sold out");
            }
            if (group.status == GROUP_REVEALED) {
                BuyRecord luckyRecord = null;
                for (BuyRecord record : buyRecords) {
                    if (record.groupId == group.groupId && record.uid == group.luckyUid) {
                        luckyRecord = record;
                        break;
                    }
                }
                if (luckyRecord == null) {
                    throw new IllegalStateException("seed: lucky user of group " + group.groupId + " bought nothing in it");
                }
                group.luckyNum = luckyRecord.firstNumber;
            }
        }
    }

    private BuyRecord addBuyRecord(Group group, int uid, int buyNum, long time, String ip) {
        if (buyNum <= 0 || group.currentCount + buyNum > group.totalCount) {
            throw new IllegalStateException("group " + group.groupId + " has no " + buyNum + " shares left");
        }
        BuyRecord record = new BuyRecord(nextRank++, uid, group.groupId, buyNum, time, FIRST_NUMBER + group.currentCount, ip);
        group.currentCount += buyNum;
        buyRecords.add(record);
        return record;
    }

    // ---------------------------------------------------------------- app settings and home

    synchronized int appType() {
        return appType;
    }

    synchronized void setAppType(int type) {
        appType = type;
    }

    synchronized JSONObject latestVersion() {
        return copy(latestVersion);
    }

    synchronized void setLatestVersion(String version, String minVersion) {
        latestVersion.put("version", version);
        latestVersion.put("min_version", minVersion);
    }

    synchronized JSONObject flashScreen() {
        return copy(flashScreen);
    }

    synchronized JSONObject popWindow() {
        return copy(popWindow);
    }

    synchronized void setPopWindowEnabled(boolean enabled) {
        popWindow.put("is_pop", enabled ? 1 : 0);
    }

    synchronized JSONArray banners() {
        return copy(banners);
    }

    synchronized JSONArray homeButtons() {
        return copy(homeButtons);
    }

    synchronized JSONArray messages() {
        return copy(messages);
    }

    synchronized JSONObject page(String name) {
        JSONObject page = pages.get(name);
        return page == null ? null : copy(page);
    }

    // ---------------------------------------------------------------- products and groups

    /**
     * One page of groups in the order of sortType: 0 most bought, 1 newest, 2 nearest to sold out,
     * 3 fewest shares, 4 most shares; a value above 4 is a zone number and lists that zone's
     * groups, newest first. groupStatus 0 lists every state. The page starts after lastGroupId's
     * place in that order (0: from the start).
     */
    synchronized List<JSONObject> productGroups(int sortType, int groupStatus, int lastGroupId, int pageSize) {
        Comparator<Group> newest = Comparator.comparingInt((Group g) -> g.groupId).reversed();
        Comparator<Group> order;
        switch (sortType) {
            case 0:
                order = Comparator.comparingInt((Group g) -> -g.currentCount).thenComparing(newest);
                break;
            case 1:
                order = newest;
                break;
            case 2:
                order = Comparator.comparingDouble((Group g) -> -(double) g.currentCount / g.totalCount).thenComparing(newest);
                break;
            case 3:
                order = Comparator.comparingInt((Group g) -> g.totalCount).thenComparing(newest);
                break;
            case 4:
                order = Comparator.comparingInt((Group g) -> -g.totalCount).thenComparing(newest);
                break;
            default:
                order = newest;
                break;
        }
        List<Group> sorted = new ArrayList<>(groups.values());
        sorted.sort(order);
        int start = 0;
        if (lastGroupId != 0) {
            start = sorted.size();
            for (int i = 0; i < sorted.size(); i++) {
                if (sorted.get(i).groupId == lastGroupId) {
                    start = i + 1;
                    break;
                }
            }
        }
        List<JSONObject> page = new ArrayList<>();
        for (int i = start; i < sorted.size() && page.size() < pageSize; i++) {
            Group group = sorted.get(i);
            if (groupStatus != 0 && group.status != groupStatus) {
                continue;
            }
            if (sortType > 4 && !group.zones.contains(sortType)) {
                continue;
            }
            page.add(groupJson(group));
        }
        return page;
    }

    /** A group as DBProductGroup: group_id, total_count, current_count, unit_price, product_info. */
    JSONObject groupJson(Group group) {
        JSONObject json = new JSONObject(true);
        json.put("group_id", group.groupId);
        json.put("total_count", group.totalCount);
        json.put("current_count", group.currentCount);
        json.put("unit_price", group.unitPrice);
        json.put("product_info", productInfo(group.productId));
        return json;
    }

    synchronized boolean hasProduct(int productId) {
        return products.containsKey(productId);
    }

    /** A product as DBProductInfo. */
    JSONObject productInfo(int productId) {
        JSONObject product = products.get(productId);
        JSONObject json = new JSONObject(true);
        for (String field : PRODUCT_FIELDS) {
            if (product.containsKey(field)) {
                json.put(field, copy(product.get(field)));
            }
        }
        return json;
    }

    /** The group, or null. */
    synchronized Group group(int groupId) {
        return groups.get(groupId);
    }

    /** Every group, in seed order (a new list). */
    synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    /** A section of the seed by its top-level key (a copy), or null. */
    synchronized JSONObject seedSection(String key) {
        JSONObject section = seedRoot.getJSONObject(key);
        return section == null ? null : copy(section);
    }

    /** The product's group in progress, or null. */
    synchronized Group openGroupOf(int productId) {
        for (Group group : groups.values()) {
            if (group.productId == productId && group.status == GROUP_IN_PROGRESS) {
                return group;
            }
        }
        return null;
    }

    /** The groups in progress, oldest first. */
    synchronized List<Group> openGroups() {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.status == GROUP_IN_PROGRESS) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * The user buys buyNum shares of an open group for cost (hundredths) out of the balance. A
     * group sold out by it starts its countdown (revealed revealDelayMs later, see revealDue) and
     * the product's next period opens with the same size and price.
     */
    synchronized BuyRecord buy(User user, Group group, int buyNum, long cost, long now, long revealDelayMs, String ip) {
        if (group.status != GROUP_IN_PROGRESS || buyNum <= 0 || group.currentCount + buyNum > group.totalCount
                || cost > user.balance) {
            throw new IllegalStateException("buy checks not made");
        }
        user.balance -= cost;
        BuyRecord record = addBuyRecord(group, user.uid, buyNum, now, ip);
        if (group.currentCount == group.totalCount) {
            group.status = GROUP_REVEALING;
            group.publishTime = now + revealDelayMs;
            int nextId = 0;
            for (int id : groups.keySet()) {
                nextId = Math.max(nextId, id);
            }
            Group next = new Group(nextId + 1, group.productId, group.totalCount, group.unitPrice);
            next.status = GROUP_IN_PROGRESS;
            next.zones.addAll(group.zones);
            groups.put(next.groupId, next);
        }
        return record;
    }

    /** Draws every group whose countdown is over: a number among those sold, and its holder. */
    synchronized void revealDue(long now) {
        for (Group group : groups.values()) {
            if (group.status == GROUP_REVEALING && group.publishTime <= now) {
                long number = FIRST_NUMBER + random.nextInt(group.totalCount);
                for (BuyRecord record : buyRecords) {
                    if (record.groupId == group.groupId && number >= record.firstNumber && number < record.firstNumber + record.buyNum) {
                        group.luckyUid = record.uid;
                    }
                }
                group.luckyNum = number;
                group.status = GROUP_REVEALED;
            }
        }
    }

    /** The group's purchases, oldest first. */
    synchronized List<BuyRecord> recordsOf(int groupId) {
        List<BuyRecord> list = new ArrayList<>();
        for (BuyRecord record : buyRecords) {
            if (record.groupId == groupId) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * uid buys every share left in the group at no cost, as buy() does; the group is then revealed
     * revealDelayMs later, and the product's next group opens. Returns the next group's id.
     */
    synchronized int sellOut(int groupId, int uid, long now, long revealDelayMs) {
        Group group = groups.get(groupId);
        buy(users.get(uid), group, group.totalCount - group.currentCount, 0, now, revealDelayMs, "");
        return openGroupOf(group.productId).groupId;
    }

    /**
     * Sold-out groups, those counting down first (soonest draw first), then the drawn ones (latest
     * first), after lastGroupId's place (0: from the start), as NewPublishBean.
     */
    synchronized List<JSONObject> latestPublishes(int lastGroupId, int pageSize, long now) {
        revealDue(now);
        List<Group> sorted = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.status == GROUP_REVEALING || group.status == GROUP_REVEALED) {
                sorted.add(group);
            }
        }
        sorted.sort(Comparator.comparingInt((Group g) -> g.status)
                .thenComparingLong(g -> g.status == GROUP_REVEALING ? g.publishTime : -g.publishTime).thenComparingInt(g -> -g.groupId));
        int start = 0;
        for (int i = 0; lastGroupId != 0 && i < sorted.size(); i++) {
            if (sorted.get(i).groupId == lastGroupId) {
                start = i + 1;
            }
        }
        List<JSONObject> page = new ArrayList<>();
        for (int i = start; i < sorted.size() && page.size() < pageSize; i++) {
            JSONObject json = drawJson(sorted.get(i));
            json.put("group_id", sorted.get(i).groupId);
            json.put("product_info", productInfo(sorted.get(i).productId));
            json.put("unit_price", sorted.get(i).unitPrice);
            page.add(json);
        }
        return page;
    }

    /** status, publish_time and, once revealed, lucky_num and lucky_user_info {nickname, buy_num}. */
    private JSONObject drawJson(Group group) {
        JSONObject json = new JSONObject(true);
        json.put("status", group.status);
        json.put("publish_time", group.publishTime);
        if (group.status == GROUP_REVEALED) {
            int bought = 0;
            for (BuyRecord record : buyRecords) {
                if (record.groupId == group.groupId && record.uid == group.luckyUid) {
                    bought += record.buyNum;
                }
            }
            JSONObject lucky = new JSONObject(true);
            lucky.put("nickname", users.get(group.luckyUid).nickname);
            lucky.put("buy_num", bought);
            json.put("lucky_num", group.luckyNum);
            json.put("lucky_user_info", lucky);
        }
        return json;
    }

    // ---------------------------------------------------------------- buy records

    /** Every purchase, oldest (lowest rank) first (a new list). */
    synchronized List<BuyRecord> buyRecords() {
        return new ArrayList<>(buyRecords);
    }

    /** Purchases newest first, older than {@code before} (0: the newest), as DBBuyRecordBean. */
    synchronized List<JSONObject> buyRecordsBefore(long before, int size) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = buyRecords.size() - 1; i >= 0 && list.size() < size; i--) {
            BuyRecord record = buyRecords.get(i);
            if (before > 0 && record.time >= before) {
                continue;
            }
            list.add(buyRecordJson(record.uid, record.groupId, record.buyNum, record.time));
        }
        list.sort(Comparator.comparingLong((JSONObject r) -> -r.getLongValue("time")));
        return list;
    }

    /** Revealed groups' winners newest first, revealed before {@code before} (0: any), as DBBuyRecordBean. */
    synchronized List<JSONObject> luckyRecordsBefore(long before, int size) {
        revealDue(System.currentTimeMillis());
        List<Group> revealed = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.status == GROUP_REVEALED && (before <= 0 || group.publishTime < before)) {
                revealed.add(group);
            }
        }
        revealed.sort(Comparator.comparingLong((Group g) -> -g.publishTime));
        List<JSONObject> list = new ArrayList<>();
        for (Group group : revealed) {
            if (list.size() >= size) {
                break;
            }
            // buy_num 0 marks a win (the home ticker's "恭喜…获得了…").
            list.add(buyRecordJson(group.luckyUid, group.groupId, 0, group.publishTime));
        }
        return list;
    }

    private JSONObject buyRecordJson(int uid, int groupId, int buyNum, long time) {
        User user = users.get(uid);
        JSONObject json = new JSONObject(true);
        json.put("nickname", user.nickname);
        json.put("avatar", user.avatar);
        json.put("uid", uid);
        json.put("product", products.get(groups.get(groupId).productId).getString("product_name"));
        json.put("buy_num", buyNum);
        json.put("time", time);
        return json;
    }

    /** The revealed groups the user won. */
    synchronized List<Group> groupsWonBy(int uid) {
        List<Group> won = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.status == GROUP_REVEALED && group.luckyUid == uid) {
                won.add(group);
            }
        }
        return won;
    }

    /** The user's purchases, newest first. */
    synchronized List<BuyRecord> buyRecordsOf(int uid) {
        List<BuyRecord> list = new ArrayList<>();
        for (int i = buyRecords.size() - 1; i >= 0; i--) {
            if (buyRecords.get(i).uid == uid) {
                list.add(buyRecords.get(i));
            }
        }
        return list;
    }

    synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    // ---------------------------------------------------------------- users and sessions

    synchronized User user(int uid) {
        return users.get(uid);
    }

    synchronized String sid(int uid) {
        return sessions.get(uid);
    }

    /** Signs in the owner of a mobile number, creating the account on first sign-in; a new sid each time. */
    synchronized Login login(String mobile) throws ApiError {
        User user = usersByMobile.get(mobile);
        boolean isNew = false;
        if (user == null) {
            user = new User(nextUid++, mobile);
            user.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
            user.avatar = "/img/avatar.png";
            users.put(user.uid, user);
            usersByMobile.put(mobile, user);
            isNew = true;
        }
        if (user.banned) {
            throw new ApiError(ApiError.BANNED, "账号已被封禁");
        }
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder sid = new StringBuilder();
        for (byte b : raw) {
            sid.append(String.format("%02x", b & 0xff));
        }
        sessions.put(user.uid, sid.toString());
        return new Login(user, sid.toString(), isNew);
    }

    synchronized void logout(int uid) {
        sessions.remove(uid);
    }

    synchronized void setBanned(int uid, boolean banned) {
        User user = users.get(uid);
        if (user != null) {
            user.banned = banned;
        }
    }

    synchronized void setBalance(int uid, long balance) {
        users.get(uid).balance = balance;
    }

    /** A user as DBUserBean reads it (sid and is_new are the caller's). */
    synchronized JSONObject userJson(User user, long now) {
        JSONObject json = new JSONObject(true);
        json.put("uid", user.uid);
        json.put("nickname", user.nickname);
        json.put("balance", user.balance);
        json.put("has_identity", user.hasIdentity);
        json.put("avatar", user.avatar);
        json.put("current_timestamp", now);
        return json;
    }

    synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A seed product (product_id, product_name, product_img, ...), or null. */
    synchronized JSONObject product(int productId) {
        JSONObject product = products.get(productId);
        return product == null ? null : copy(product);
    }

    /** A command group's own top-level key of seed.json, or null. */
    synchronized Object seedValue(String key) {
        return copy(seedRoot.get(key));
    }

    // ---------------------------------------------------------------- SMS codes

    /** Makes a new 6-digit code for the number, or says how long to wait. */
    synchronized String sendSmsCode(String mobile, long now) throws ApiError {
        SmsCode last = smsCodes.get(mobile);
        if (last != null && now - last.sentAt < SMS_RESEND_WAIT_MS) {
            JSONObject wait = new JSONObject();
            wait.put("next_need_wait", (int) ((SMS_RESEND_WAIT_MS - (now - last.sentAt) + 999) / 1000));
            throw new ApiError(ApiError.SMS_WAIT, "验证码已发送，请稍后再试", wait);
        }
        String dayKey = mobile + "@" + (now / 86_400_000L);
        int sentToday = smsSentToday.getOrDefault(dayKey, 0);
        if (sentToday >= SMS_DAILY_MAX) {
            throw new ApiError(ApiError.SMS_DAILY_LIMIT, "今日验证码次数已用完");
        }
        smsSentToday.put(dayKey, sentToday + 1);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new SmsCode(code, now));
        return code;
    }

    /** Checks and spends the number's code; after SMS_MAX_TRIES wrong tries the code is gone. */
    synchronized void useSmsCode(String mobile, String code, long now) throws ApiError {
        SmsCode sent = smsCodes.get(mobile);
        if (sent == null || now - sent.sentAt > SMS_VALID_MS) {
            throw new ApiError(ApiError.SMS_CODE_GONE, "验证码已失效，请重新获取");
        }
        if (!sent.code.equals(code)) {
            if (++sent.wrongTries >= SMS_MAX_TRIES) {
                smsCodes.remove(mobile);
                throw new ApiError(ApiError.SMS_DAILY_LIMIT, "验证码错误次数已达上限");
            }
            throw new ApiError(ApiError.BAD_SMS_CODE, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    synchronized String smsCode(String mobile) {
        SmsCode sent = smsCodes.get(mobile);
        return sent == null ? null : sent.code;
    }

    // ---------------------------------------------------------------- files

    synchronized void putFile(String key, byte[] bytes, String contentType) {
        files.put(key, new StoredFile(bytes, contentType));
    }

    synchronized StoredFile file(String key) {
        return files.get(key);
    }

    // ----------------------------------------------------------------

    @SuppressWarnings("unchecked")
    static <T> T copy(T json) {
        if (json instanceof JSONObject || json instanceof JSONArray) {
            return (T) JSON.parse(JSON.toJSONString(json), Feature.OrderedField);
        }
        return json;
    }

    // ---------------------------------------------------------------- market

    /** The seed's "market": goods (the goods list, in order) and home_goods (the featured ones). */
    synchronized JSONObject market() {
        return market;
    }
}
