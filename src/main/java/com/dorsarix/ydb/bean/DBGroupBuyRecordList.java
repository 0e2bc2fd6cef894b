/*
 * Holds one group_id and the DBGroupUserInfo array of its buyer records.
 */
package com.dorsarix.ydb.bean;

public class DBGroupBuyRecordList {

    public int group_id;
    public DBGroupUserInfo[] records;
}
