/*
 * A user's buy record: rank, time, count, record and group status ints, plus group and lucky-user
 * details.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBUserBuyRecordListBean implements Serializable {

    public int rank;
    public long buy_time;
    public int buy_num;
    public int record_status;
    public int group_status;
    public DBProductGroup group_info;
    public DBGroupUserInfo lucky_user_info;
}
