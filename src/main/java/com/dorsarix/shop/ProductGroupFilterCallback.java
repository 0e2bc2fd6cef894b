package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a product group list and drops the groups that the api's hidden flags mark. It maps
 * protocol onto DBProductGroupList, filters list by each group's product_info.hide_tag against
 * api.pairCount and api.sortDefault, and hands the result to the callback. Once protocol exists,
 * the callback always gets succeed, even if mapping or filtering threw. Only a missing protocol or
 * bad outer JSON fails. A request failure passes on just its message.
 */
class ProductGroupFilterCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    ProductGroupFilterCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
        super(o, i);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        JSONObject json;
        if (b) {
            try {
                json = new JSONObject(getResult());
                if (json.has("protocol")) {
                    JSONObject protocol = json.getJSONObject("protocol");
                    DBProductGroupList retList = null;
                    List<DBProductGroup> list = new ArrayList<>();
                    // Any exception here is logged and swallowed. If the fastjson mapping threw,
                    // retList stays null. If the loop threw, for example on a null product_info,
                    // retList keeps its unfiltered list.
                    try {
                        retList = JSON.parseObject(protocol.toString(), DBProductGroupList.class);
                        // drop groups whose hide_tag carries either of the api's flags
                        for (DBProductGroup pg:retList.list) {
                            // A group is skipped only when all bits of the mask are set. For
                            // example, with hide_tag 6 and pairCount 2, 6 & 2 = 2, so the group is
                            // dropped. With hide_tag 1, 1 & 2 = 0, so it is kept. A mask of 0
                            // matches every group.
                            if ((pg.product_info.hide_tag & api.pairCount) == api.pairCount){
                                continue;
                            }
                            if ((pg.product_info.hide_tag & api.sortDefault) == api.sortDefault){
                                continue;
                            }
                            list.add(pg);
                        }
                        // The filtered list replaces the parsed one only when the loop completes.
                        retList.list = list;
                    } catch (Exception e) {
                        Logger.log("-----商品列表结构错误-------" + protocol);
                        e.printStackTrace();
                    }
                    // The callback can receive null here when the mapping failed.
                    if (callback != null) {
                        callback.succeed(retList);
                    }
                    Logger.log("执行结束---正常");
                } else {
                    if (callback != null) {
                        callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
                }
            }
        } else {
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }

}
