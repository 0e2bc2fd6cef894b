package com.dorsarix.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.UserJoin.DBUserJoinListActivity;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.classify.ClassifyActivity;
import com.dorsarix.ydb.coupon.DBCouponActivity;
import com.dorsarix.ydb.index.ChosenActivity;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.money.DBDuoBaoMoneyActivity;
import com.dorsarix.ydb.order.DBMyOrderActivity;
import com.dorsarix.ydb.order.DBMyOrderDetailActivity;
import com.dorsarix.ydb.shareorder.DBShareOrderActivity;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.user.share.CreateShareActivity;
import com.dorsarix.ydb.user.share.MyShareActivity;
import com.dorsarix.ydb.webview.DBWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.DisplayUtil;

public class DeepLinkRouter {
    public DeepLinkRouter() {
    }

    /**
     * Checks run in a fixed order: empty input first, then web URLs, then the custom prefix, and
     * anything else is only logged. Decoding and JSON errors are caught inside, so the caller
     * never sees an exception from them.
     */
    public void openLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            Log.e("aa", "无效链接地址" + link);
            return;
        }
        // Web links skip decoding entirely and open with an empty title.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            Intent intent = new Intent(context, DBWebViewActivity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", "");
            context.startActivity(intent);
            return;
        }
        // Only this exact scheme, host and question mark are accepted; a link with another host is
        // logged and ignored.
        if (!link.startsWith("ydb://db.com?")) {
            Log.e("aa", "无效链接地址" + link);
            return;
        }
        // the part after the prefix is an encoded JSON object
        String encoded = link.substring("ydb://db.com?".length());
        try {
            // Flag 0 is Base64.DEFAULT. Invalid Base64 throws IllegalArgumentException and
            // non-JSON text throws JSONException, and the outer handler catches both, so such a
            // link does nothing.
            String encryStr = new String(android.util.Base64.decode(encoded.getBytes(), 0));
            JSONObject jsonObject = new JSONObject(encryStr);
            // Without a non-empty page value the method ends without opening anything.
            if (jsonObject.has("page") && !TextUtils.isEmpty(jsonObject.getString("page"))) {
                try {
                    // page is read as a string and then parsed, so a JSON value of 3 or "3" both
                    // select case 3. A non-numeric value such as a URL raises
                    // NumberFormatException and lands in the catch below.
                    switch (Integer.parseInt(jsonObject.getString("page"))) {
                        case 1:
                            // Both keys must exist; their values are read through
                            // DisplayUtil.optInt with a default of 0.
                            if (jsonObject.has("groupId") && jsonObject.has("productId")) {
                                Intent intent = new Intent(context, DBProductGroupDetailActivity.class);
                                intent.putExtra("productId", DisplayUtil.optInt(jsonObject, "productId", 0));
                                intent.putExtra("groupId", DisplayUtil.optInt(jsonObject, "groupId", 0));
                                context.startActivity(intent);
                            }
                            break;
                        case 2:
                            // Pages 2, 3, 7, 9 and 14 share one pattern: open the target when
                            // UserManager reports a user, otherwise start LoginActivity.
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBUserJoinListActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 3:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBMyOrderActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 4:
                            if (jsonObject.has("recordId")) {
                                Intent intent = new Intent(context, DBMyOrderDetailActivity.class);
                                DBProduct product = new DBProduct();
                                // Only record_id is set on the DBProduct passed as the data extra.
                                // A non-numeric recordId makes getInt throw, and the catch below
                                // absorbs it without opening anything.
                                product.record_id = jsonObject.getInt("recordId");
                                intent.putExtra("data", product);
                                context.startActivity(intent);
                            }
                            break;
                        case 5:
                            // Page 5 has no target of its own: a logged-in user stays where they
                            // are, and only a guest is sent to login.
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() == null) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 6:
                            // Page 6 starts no activity; it posts message 65300 through
                            // YApplication with null arguments.
                            YApplication.getInstance().sendMessage(65300, null, null);
                            break;
                        case 7:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBCouponActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 8:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                // cvalue must be a nested JSON object, or getJSONObject throws;
                                // group_id and state default to 0 through DisplayUtil.optInt.
                                if (jsonObject.has("cvalue")) {
                                    JSONObject cvalue = jsonObject.getJSONObject("cvalue");
                                    CreateShareActivity.start(context,
                                            DisplayUtil.optInt(cvalue, "group_id", 0),
                                            DisplayUtil.optInt(cvalue, "state", 0));
                                }
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 9:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBDuoBaoMoneyActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 11:
                            if (jsonObject.has("name") && jsonObject.has("type")) {
                                // type must be an int for getInt; otherwise the exception goes to
                                // the catch below and nothing opens.
                                ChosenActivity.start(context, jsonObject.getInt("type"), jsonObject.getString("name"));
                            }
                            break;
                        case 12:
                            DBShareOrderActivity.start(context, false, 0);
                            break;
                        case 13:
                            context.startActivity(new Intent(context, ClassifyActivity.class));
                            break;
                        case 14:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                MyShareActivity.start(context);
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        // Page 10 and any number not listed are ignored.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (jsonObject.getString("page").startsWith("http://") ||
                            jsonObject.getString("page").startsWith("https://")) {
                        Intent intent = new Intent(context, DBWebViewActivity.class);
                        intent.putExtra("url", link);
                        intent.putExtra("title", DisplayUtil.optString(jsonObject, "title", ""));
                        context.startActivity(intent);
                    }
                    return;
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            // A NumberFormatException never reaches this handler, because the inner catch takes
            // every exception thrown in the switch.
            e.printStackTrace();
        }
    }

    /**
     * Returns a web URL or null, but numeric pages are still acted on: they start the same
     * activities as openLink and then yield null. A plain http(s) link comes back unchanged, and a
     * decoded page value that is itself an http(s) URL is returned rather than opened.
     */
    public String resolveLink(Context context, String link) {
        String parsingUrl = null;
        if (TextUtils.isEmpty(link)) {
            Log.e("aa", "无效链接地址");
            return parsingUrl;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        if (!link.startsWith("ydb://db.com?")) {
            Log.e("aa", "无效链接地址");
            return parsingUrl;
        }
        // The parameter is reused to hold the encoded payload once the prefix is stripped.
        link = link.substring("ydb://db.com?".length());
        try {
            String encryStr = new String(android.util.Base64.decode(link.getBytes(), 0));
            JSONObject jsonObject = new JSONObject(encryStr);
            if (jsonObject.has("page") && !TextUtils.isEmpty(jsonObject.getString("page"))) {
                try {
                    // Cases 1 to 14 repeat openLink's table, so a routing change made in one
                    // method needs the same change in the other to keep both paths alike.
                    switch (Integer.parseInt(jsonObject.getString("page"))) {
                        case 1:
                            if (jsonObject.has("groupId") && jsonObject.has("productId")) {
                                Intent intent = new Intent(context, DBProductGroupDetailActivity.class);
                                intent.putExtra("productId", DisplayUtil.optInt(jsonObject, "productId", 0));
                                intent.putExtra("groupId", DisplayUtil.optInt(jsonObject, "groupId", 0));
                                context.startActivity(intent);
                            }
                            break;
                        case 2:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBUserJoinListActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 3:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBMyOrderActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 4:
                            if (jsonObject.has("recordId")) {
                                Intent intent = new Intent(context, DBMyOrderDetailActivity.class);
                                DBProduct product = new DBProduct();
                                product.record_id = jsonObject.getInt("recordId");
                                intent.putExtra("data", product);
                                context.startActivity(intent);
                            }
                            break;
                        case 5:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() == null) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 6:
                            YApplication.getInstance().sendMessage(65300, null, null);
                            break;
                        case 7:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBCouponActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 8:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                if (jsonObject.has("cvalue")) {
                                    JSONObject cvalue = jsonObject.getJSONObject("cvalue");
                                    CreateShareActivity.start(context,
                                            DisplayUtil.optInt(cvalue, "group_id", 0),
                                            DisplayUtil.optInt(cvalue, "state", 0));
                                }
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 9:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                context.startActivity(new Intent(context, DBDuoBaoMoneyActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 11:
                            if (jsonObject.has("name") && jsonObject.has("type")) {
                                ChosenActivity.start(context, jsonObject.getInt("type"), jsonObject.getString("name"));
                            }
                            break;
                        case 12:
                            DBShareOrderActivity.start(context, false, 0);
                            break;
                        case 13:
                            context.startActivity(new Intent(context, ClassifyActivity.class));
                            break;
                        case 14:
                            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null) {
                                MyShareActivity.start(context);
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        case 15:
                            // Page 15 exists only in this method: it calls refresh(0, null) on the
                            // ShopApi component, reached through the YApplication.instance field
                            // rather than getInstance().
                            YApplication.instance.getComponent(ShopApi.class).refresh(0, null);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (jsonObject.getString("page").startsWith("http://") ||
                            jsonObject.getString("page").startsWith("https://")) {
                        return jsonObject.getString("page");
                    }
                    parsingUrl = null;
                    return parsingUrl;
                }
            }
        } catch (Exception e) {
            // Decoding or JSON failures are swallowed here, so the method falls through to return
            // null instead of throwing.
            e.printStackTrace();
        }
        parsingUrl = null;
        return parsingUrl;
    }
}
