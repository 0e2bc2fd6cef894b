/*
 * Stand-in for the app's backend (test code, not part of the app): one decoded API request as a
 * command sees it: the cmd, the decrypted params, the signed-in user (or none) and the time.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

final class Call {

    final String cmd;
    final JSONObject params;
    /** The user whose sid signed the request; null for an unsigned request. */
    final ShopData.User user;
    final long now;
    /** The address the request came from. */
    final String ip;

    Call(String cmd, JSONObject params, ShopData.User user, long now, String ip) {
        this.cmd = cmd;
        this.params = params;
        this.user = user;
        this.now = now;
        this.ip = ip;
    }

    ShopData.User requireUser() throws ApiError {
        if (user == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "请先登录");
        }
        return user;
    }

    boolean has(String name) {
        return params.containsKey(name) && params.get(name) != null;
    }

    int intParam(String name, int fallback) throws ApiError {
        if (!has(name)) {
            return fallback;
        }
        try {
            return params.getIntValue(name);
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: " + name);
        }
    }

    long longParam(String name, long fallback) throws ApiError {
        if (!has(name)) {
            return fallback;
        }
        try {
            return params.getLongValue(name);
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数错误: " + name);
        }
    }

    String stringParam(String name) throws ApiError {
        String value = params.getString(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数: " + name);
        }
        return value.trim();
    }

    /** A page size between 1 and max; absent or non-positive gives fallback. */
    int pageSize(String name, int fallback, int max) throws ApiError {
        int size = intParam(name, fallback);
        if (size <= 0) {
            size = fallback;
        }
        return Math.min(size, max);
    }
}
