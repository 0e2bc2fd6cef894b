/*
 * Stand-in for the app's backend (test code, not part of the app): turns stored reply data into
 * what the app receives. Paths the server serves itself ("/img/...", "/files/...", "/page/...")
 * become absolute URLs with the server's base, and a link kept as an object with a "page" (under
 * the link keys content, ovalue, o_value) becomes the app's deep link "ydb://db.com?" + Base64 of
 * its JSON, the form com.dorsarix.shop.DeepLinkRouter opens.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Presenter {

    static final String IMAGE_PATH = "/img/";
    static final String FILE_PATH = "/files/";
    static final String PAGE_PATH = "/page/";

    static final String DEEP_LINK_PREFIX = "ydb://db.com?";

    private static final List<String> SERVED_PATHS = Arrays.asList(IMAGE_PATH, FILE_PATH, PAGE_PATH);
    private static final List<String> LINK_KEYS = Arrays.asList("content", "ovalue", "o_value");

    private final String baseUrl;

    Presenter(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    Object present(Object value) {
        return present(null, value);
    }

    private Object present(String key, Object value) {
        if (value instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                out.put(e.getKey(), present(e.getKey(), e.getValue()));
            }
            if (key != null && LINK_KEYS.contains(key) && out.containsKey("page")) {
                return deepLink(out);
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object item : (JSONArray) value) {
                out.add(present(key, item));
            }
            return out;
        }
        if (value instanceof String) {
            return url((String) value);
        }
        return value;
    }

    /** A served path with the base in front; anything else as it is. */
    String url(String path) {
        for (String served : SERVED_PATHS) {
            if (path.startsWith(served)) {
                return baseUrl + path;
            }
        }
        return path;
    }

    static String deepLink(JSONObject link) {
        String json = JSON.toJSONString(link);
        return DEEP_LINK_PREFIX + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
