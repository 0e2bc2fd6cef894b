/*
 * Stand-in for the app's backend (test code, not part of the app): the account cmds (SMS code,
 * sign-in by mobile, user info, sign-out) and the upload token for the image upload. An SMS code
 * is never sent anywhere: it is logged and kept for the run (ShopServer.smsCode reads it).
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

final class UserCommands {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /** Seconds the client waits before it may ask for another code. */
    private static final int NEXT_CODE_WAIT_S = (int) (ShopData.SMS_RESEND_WAIT_MS / 1000);

    private final ShopData data;
    private final QiniuUpload upload;

    UserCommands(ShopData data, QiniuUpload upload) {
        this.data = data;
        this.upload = upload;
    }

    void register(CommandTable table) {
        table.add("GetSmsVerifyCode", this::smsVerifyCode);
        table.add("LoginByMobile", this::loginByMobile);
        table.add("UserInfo", this::userInfo);
        table.add("Logout", this::logout);
        table.add("GetUploadToken", this::uploadToken);
    }

    /** Params mobile. protocol.next_need_wait (s); 208 with next_need_wait while the last code is fresh. */
    private JSONObject smsVerifyCode(Call call) throws ApiError {
        String mobile = mobile(call);
        String code = data.sendSmsCode(mobile, call.now);
        System.out.println("[shopserver] SMS code for " + mobile + ": " + code);
        JSONObject protocol = new JSONObject(true);
        protocol.put("next_need_wait", NEXT_CODE_WAIT_S);
        return protocol;
    }

    /** Params mobile, sms_verify_code. protocol.user_info (DBUserBean), sid, is_new. */
    private JSONObject loginByMobile(Call call) throws ApiError {
        String mobile = mobile(call);
        String code = call.stringParam("sms_verify_code");
        data.useSmsCode(mobile, code, call.now);
        ShopData.Login login = data.login(mobile);
        JSONObject protocol = new JSONObject(true);
        protocol.put("user_info", data.userJson(login.user, call.now));
        protocol.put("sid", login.sid);
        protocol.put("is_new", login.isNew);
        return protocol;
    }

    /** The signed-in user as DBUserBean, with the server time in current_timestamp (ms). */
    private JSONObject userInfo(Call call) throws ApiError {
        return data.userJson(call.requireUser(), call.now);
    }

    /** Ends the session; its sid signs nothing afterwards. */
    private JSONObject logout(Call call) throws ApiError {
        data.logout(call.requireUser().uid);
        return new JSONObject();
    }

    /** Params cdn_supplier, upload_type (0: the image store). protocol.token for the upload. */
    private JSONObject uploadToken(Call call) throws ApiError {
        call.requireUser();
        if (call.intParam("cdn_supplier", 0) != 0 || call.intParam("upload_type", 0) != 0) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的上传类型");
        }
        JSONObject protocol = new JSONObject(true);
        protocol.put("token", upload.newToken(call.now));
        return protocol;
    }

    private static String mobile(Call call) throws ApiError {
        String mobile = call.stringParam("mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(ApiError.BAD_MOBILE, "手机号格式错误");
        }
        return mobile;
    }
}
