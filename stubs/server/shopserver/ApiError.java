/*
 * Stand-in for the app's backend (test code, not part of the app): an API answer with a
 * non-zero status. The status codes are the ones the app's callbacks know (ShopApi,
 * ApiResponseCallback, SendCodeCallback) plus the server's own request errors.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    /** The request could not be read: no cmd, params that do not decrypt or parse. */
    static final int BAD_REQUEST = 1;
    /** No command of that name. */
    static final int UNKNOWN_CMD = 2;
    /** A parameter is missing or out of range. */
    static final int BAD_PARAM = 3;
    /** The command needs a signed-in user and the request carries none. */
    static final int NOT_SIGNED_IN = 117;
    /** The session is gone or the sign does not match it; answered as a transport failure. */
    static final int LOGIN_EXPIRED = 118;
    /** The mobile number is not a mainland mobile number. */
    static final int BAD_MOBILE = 201;
    /** The SMS code is wrong; the user may type it again. */
    static final int BAD_SMS_CODE = 204;
    /** The account is banned. */
    static final int BANNED = 206;
    /** Too many SMS codes for this number today, or too many wrong tries of one code. */
    static final int SMS_DAILY_LIMIT = 207;
    /** An SMS code was sent moments ago; protocol.next_need_wait tells the seconds left. */
    static final int SMS_WAIT = 208;
    /** No SMS code is waiting for the number (never sent, expired, or used up): ask for a new one. */
    static final int SMS_CODE_GONE = 209;

    final int status;
    final JSONObject protocol;

    ApiError(int status, String message) {
        this(status, message, null);
    }

    ApiError(int status, String message, JSONObject protocol) {
        super(message);
        this.status = status;
        this.protocol = protocol;
    }
}
