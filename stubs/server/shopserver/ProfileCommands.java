/*
 * Stand-in for the app's backend (test code, not part of the app): the profile cmds, a new
 * nickname or avatar (UpdateUserInfo) and the real name with the ID number (UpdateIdentity).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class ProfileCommands {

    /** update_fields bits as the app sends them. */
    static final int FIELD_AVATAR = 1;
    static final int FIELD_NICKNAME = 2;

    /** failed_reasons codes the app turns into text (ShopApi.getNicknameError). */
    static final int NICKNAME_SENSITIVE = 119;
    static final int NICKNAME_TAKEN = 210;

    private static final List<String> SENSITIVE_WORDS = Arrays.asList("管理员", "客服", "官方");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");

    private final ShopData data;
    /** uid -> {name, identity_number} as the user last sent them. */
    private final Map<Integer, String[]> identities = new HashMap<>();

    ProfileCommands(ShopData data) {
        this.data = data;
    }

    void register(CommandTable table) {
        table.add("UpdateUserInfo", this::updateUserInfo);
        table.add("UpdateIdentity", this::updateIdentity);
    }

    /**
     * Params update_fields (1 avatar, 2 nickname), nickname, avatar {cdn_supplier, avatar_key}
     * (a key of an uploaded file). protocol.failed_reasons[] {code} is always there; nothing is
     * changed unless it is empty.
     */
    private JSONObject updateUserInfo(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        int fields = call.intParam("update_fields", 0);
        JSONArray failed = new JSONArray();
        String nickname = null;
        String avatar = null;
        if ((fields & FIELD_NICKNAME) != 0) {
            nickname = call.stringParam("nickname");
            if (SENSITIVE_WORDS.stream().anyMatch(nickname::contains)) {
                failed.add(reason(NICKNAME_SENSITIVE));
            } else {
                for (ShopData.User other : data.users()) {
                    if (other.uid != user.uid && nickname.equals(other.nickname)) {
                        failed.add(reason(NICKNAME_TAKEN));
                        break;
                    }
                }
            }
        }
        if ((fields & FIELD_AVATAR) != 0) {
            JSONObject given = call.params.getJSONObject("avatar");
            String key = given == null ? null : given.getString("avatar_key");
            if (key == null || data.file(key) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "参数错误: avatar");
            }
            avatar = Presenter.FILE_PATH + key;
        }
        if (failed.isEmpty()) {
            synchronized (data) {
                if (nickname != null) {
                    user.nickname = nickname;
                }
                if (avatar != null) {
                    user.avatar = avatar;
                }
            }
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("failed_reasons", failed);
        return protocol;
    }

    /** Params name, identity_number (18 characters). Marks the user has_identity. */
    private JSONObject updateIdentity(Call call) throws ApiError {
        ShopData.User user = call.requireUser();
        String name = call.stringParam("name");
        String number = call.stringParam("identity_number");
        if (!ID_NUMBER.matcher(number).matches()) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: identity_number");
        }
        synchronized (data) {
            identities.put(user.uid, new String[] {name, number});
            user.hasIdentity = true;
        }
        return new JSONObject();
    }

    private static JSONObject reason(int code) {
        JSONObject reason = new JSONObject(true);
        reason.put("code", code);
        return reason;
    }
}
