/*
 * Pairs a String uid with a list of DBUserBuyRecordListBean rows.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBUserBuyRecordList {

    public String uid;
    public List<DBUserBuyRecordListBean> records;
}
